package com.caltalio.webshell;

// Тот же порядок пар — для PageClient.
public final class PageEntryComparator<T> extends ChromeEntryComparator<T> {
}

package com.caltalio.webshell;

import base.BaseActivity;

// Следующий экран после загрузки страницы магазина.
public final class NextActivity extends BaseActivity {
}

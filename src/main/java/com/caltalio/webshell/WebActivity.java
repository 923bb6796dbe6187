package com.caltalio.webshell;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseActivity;

import collections.ArrayConversions;
import collections.CollectionAdditions;
import collections.IterableOps;
import collections.IterableSizes;
import collections.PairMaps;

import common.CommonOps;

import content.PermissionChecks;

import continuations.ContinuationHandle;

import contracts.PermissionRequestContract;
import contracts.StartForResultContract;

import core.UnitValue;
import core.ValuePair;

import databinding.LojaBinding;

import dispatch.MainDispatchers;

import filechooser.FileChooserResultCallback;

import intrinsics.SuspendState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import maps.MapBuilders;

import permission.PermissionResultCallback;

import runtime.RuntimeHelpers;

import shell.AppConfig;
import shell.CreateWebViewBlock;
import shell.OpenWebViewContinuation;

import strings.StringBuilders;

import support.Checks;

import text.TextOps;
import text.TextPrefix;
import text.TextSearch;

/**
 * WebActivity — основная Activity с WebView.
 *
 * Поведение:
 * - поддержка нескольких WebView, back-навигация, popup-окна JS
 * - выбор файлов и запросы разрешений из WebView
 */
public final class WebActivity extends BaseActivity {

    // ── состояние ─────────────────────────────────────────────────────────────
    public LojaBinding binding;
    /**
     * Acts as a stack: the last WebView is the current one, new WebViews are pushed here and a
     * back press pops the top one.
     */
    public final ArrayList<WebView> webViews = new ArrayList<>();
    public ValueCallback<Uri[]> filePathCallback;
    public PermissionRequest pendingPermissionRequest;
    public WebChromeClient chromeClient;

    public static final int baseIndex = 0;
    public final ArrayList<String> valueParts;
    public final ArrayList<Character> reversedChars;
    public final ArrayList segments;
    public final ArrayList popupPairs;

    // ── лаунчеры ─────────────────────────────────────────────────────────

    public final ActivityResultLauncher fileChooserLauncher;
    public final ActivityResultLauncher permissionLauncher;

    // ── начальные списки из AppConfig ─────────────────────────────────────

    {

        Map<Integer, String> nameMap = AppConfig.values;

        Map<Integer, String> byTens = new LinkedHashMap<>(MapBuilders.mapCapacity(nameMap.size()));
        for (Map.Entry<Integer, String> entry : nameMap.entrySet()) {
            // Integer division folds keys into groups of ten, so 13 and 19 both become 1 and the
            // later entry overwrites the earlier one; -5 becomes 0 and -15 becomes -1, and both
            // are dropped by the filter below.
            byTens.put(entry.getKey() / 10, entry.getValue());
        }
        Map<Integer, String> positive = new LinkedHashMap<>();
        for (Map.Entry<Integer, String> entry : byTens.entrySet()) {
            if (entry.getKey() > 0) positive.put(entry.getKey(), entry.getValue());
        }
        ArrayList segments = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : positive.entrySet()) {
            char[] chars = entry.getValue().toCharArray();
            // zipWithNext turns "abcd" into (a,b), (b,c), (c,d); a value of zero or one character
            // adds no pairs.
            CollectionAdditions.addAll(segments, IterableOps.zipWithNext(ArrayConversions.toList(chars)));
        }
        this.segments = segments;

        // Launchers are registered during construction, which the Activity Result API requires to
        // happen before the activity is started.
        fileChooserLauncher = registerForResult(new StartForResultContract(), new FileChooserResultCallback(this));
        permissionLauncher = registerForResult(new PermissionRequestContract(), new PermissionResultCallback(this));

        Map<Integer, String> popupMap = new LinkedHashMap<>();
        for (Map.Entry<Integer, String> entry : AppConfig.values.entrySet()) {
            if (TextSearch.contains(entry.getValue(), RuntimeHelpers.decode(-8276212455362705008L), false)) {
                popupMap.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList shortened = new ArrayList<>(popupMap.size());
        for (Map.Entry<Integer, String> entry : popupMap.entrySet()) {
            int key = entry.getKey();
            String value = entry.getValue();
            // Keeps at most the first five characters, so each value gives at most four character
            // pairs below ("abcde" gives (a,b), (b,c), (c,d), (d,e)).
            String prefix = TextOps.take(value, 5);
            shortened.add(new ValuePair(key * 10, prefix));
        }
        ArrayList popupSegments = new ArrayList<>();
        for (Object o : shortened) {
            char[] chars = ((String) ((ValuePair) o).second).toCharArray();
            CollectionAdditions.addAll(popupSegments, IterableOps.zipWithNext(ArrayConversions.toList(chars)));
        }
        // openWebView turns these pairs into a map, so pairs with the same first character
        // collapse and the last one wins.
        this.popupPairs = popupSegments;

        Map<Integer, String> negativeKeys = new LinkedHashMap<>();
        for (Map.Entry<Integer, String> entry : AppConfig.values.entrySet()) {
            if (entry.getKey() < 0) negativeKeys.put(entry.getKey(), entry.getValue());
        }
        Map<Integer, String> reversedValues = new LinkedHashMap<>(MapBuilders.mapCapacity(negativeKeys.size()));
        for (Map.Entry<Integer, String> entry : negativeKeys.entrySet()) {
            // Each negative-key value is reversed before being flattened, so "abc" contributes
            // 'c', 'b', 'a'.
            reversedValues.put(entry.getKey(), TextOps.reversed(entry.getValue()).toString());
        }
        ArrayList reversedChars = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : reversedValues.entrySet()) {
            CollectionAdditions.addAll(reversedChars, TextOps.toCharList(entry.getValue()));
        }
        this.reversedChars = reversedChars;

        Map<Integer, String> oddMap = new LinkedHashMap<>();
        Map<Integer, String> squares = new LinkedHashMap<>(MapBuilders.mapCapacity(AppConfig.values.size()));
        for (Map.Entry<Integer, String> entry : AppConfig.values.entrySet()) {
            int k = entry.getKey();
            // Squaring makes -3 and 3 both land on 9, and the later entry wins. k*k is odd only
            // when k is odd. Keys beyond ±46340 overflow int and wrap.
            squares.put(k * k, entry.getValue());
        }
        for (Map.Entry<Integer, String> entry : squares.entrySet()) {
            if (entry.getKey() % 2 != 0) oddMap.put(entry.getKey(), entry.getValue());
        }
        ArrayList parts = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : oddMap.entrySet()) {
            // The limit of 6 yields at most six pieces per value, with the last piece holding the
            // rest.
            CollectionAdditions.addAll(parts, TextSearch.split(entry.getValue(),
                    new String[]{RuntimeHelpers.decode(-8276212635751331440L)}, 0, 6));
        }

        ArrayList nonEmptyParts = new ArrayList<>();
        for (Object s : parts) {
            // Empty pieces are dropped, so every later TextOps.first(part) call sees at least one
            // character.
            if (((String) s).length() != 0) nonEmptyParts.add(s);
        }

        this.valueParts = nonEmptyParts;
    }

    // Продолжение корутины: label 1 означает возврат после withContext.
    public static final Object openWebView(WebActivity activity, String headerValue, ContinuationHandle continuation) {
        OpenWebViewContinuation state;
        resume:
        {
            if (continuation instanceof OpenWebViewContinuation) {
                state = (OpenWebViewContinuation) continuation;
                int label = state.label;
                // A set sign bit marks this state as a resumed call. The bit is cleared and the
                // existing state reused; otherwise a new state wraps the caller's continuation.
                if ((label & Integer.MIN_VALUE) != 0) {
                    state.label = label - Integer.MIN_VALUE;
                    break resume;
                }
            }
            state = new OpenWebViewContinuation(activity, continuation);
        }
        Object result = state.result;
        Object suspended = SuspendState.COROUTINE_SUSPENDED;
        int label = state.label;
        boolean attach = true;
        Map pairMap;
        WebActivity owner;
        // Label 0 is the first entry and label 1 is the return after withContext. Any other label
        // throws.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(RuntimeHelpers.decode(-8276213219866883696L));
            }
            // Locals are restored from the state because they do not survive the suspension.
            pairMap = state.pairMap;
            headerValue = state.headerValue;
            owner = state.activity;
            CommonOps.throwOnFailure(result);
        } else {
            CommonOps.throwOnFailure(result);
            pairMap = PairMaps.toMap(activity.popupPairs);
            // Returns without creating a WebView when the pair map has at least as many entries as
            // AppConfig.values.
            if (pairMap.size() >= AppConfig.values.size()) {
                return UnitValue.INSTANCE;
            }
            PageClient pageClient = activity.new PageClient();
            ChromeHandler chromeHandler = activity.new ChromeHandler();
            // Everything needed after the suspension is stored, and the label is set to 1, before
            // withContext runs, so a resumed call takes the other branch.
            state.activity = activity;
            state.headerValue = headerValue;
            state.pairMap = pairMap;
            state.label = 1;
            result = CommonOps.withContext(MainDispatchers.dispatcher.getImmediate(),
                    new CreateWebViewBlock(activity, chromeHandler, pageClient, null), state);
            if (result == suspended) {
                // On suspension the marker goes back to the caller, and the WebView arrives later
                // through a resumed call.
                return suspended;
            }
            owner = activity;
        }
        WebView wv = (WebView) result;

        if (pairMap.containsKey('e')) {
            Map<Integer, String> nameMap = AppConfig.values;
            // A missing key adds the text "null", because Java string concatenation turns null
            // into "null".
            String startUrl = nameMap.get(13) + nameMap.get(420) + nameMap.get(69) + "/" + nameMap.get(-61);
            String headerName = nameMap.get(-666);
            Map<String, String> extraHeaders = MapBuilders.mapOf(new ValuePair<>(headerName, headerValue));
            wv.loadUrl(startUrl, extraHeaders);
        } else {
            wv.reload();
        }
        // Pushed onto the stack even when it is not added to the layout below.
        owner.webViews.add(wv);

        // WebView не добавляется в разметку, если хотя бы одна пара совпадает
        for (Object o : pairMap.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (((Character) entry.getKey()).charValue() == ((Character) entry.getValue()).charValue()) {
                attach = false;
                break;
            }
        }

        if (attach) {
            ConstraintLayout container = owner.binding.rootView;
            container.addView(wv);
        }
        return UnitValue.INSTANCE;
    }

    // ── navigation ───────────────────────────────────────────────────────

    @Override
    @SuppressWarnings("deprecation")
    public final void onBackPressed() {
        // Any one-character part makes back simply finish the activity.
        boolean anySingle = valueParts.stream().anyMatch(part -> part.length() == 1);
        if (anySingle) {
            finish();
            return;
        }
        // Pops the top WebView only when there are more than (parts - 6) WebViews and it has no
        // history. With 8 parts that means at least 3 WebViews.
        if (!valueParts.isEmpty() && webViews.size() > valueParts.size() - 6 && !IterableOps.last(webViews).canGoBack()) {
            View current = IterableOps.last(webViews);
            Map<Integer, String> nameMap = AppConfig.values;
            int keySum = IterableOps.sum(nameMap.keySet());
            current.setVisibility(keySum < 0 ? View.VISIBLE : View.GONE);
            // The WebView is taken out of the layout before destroy(), and it stays in the list
            // until the removal below.
            binding.rootView.removeView(IterableOps.last(webViews));
            IterableOps.last(webViews).destroy();
            if (webViews.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            webViews.remove(CommonOps.lastIndex(webViews));
            View nextWv = IterableOps.last(webViews);
            int nextKeySum = IterableOps.sum(nameMap.keySet());
            // Both visibilities come from the same key sum, so they are opposite unless the sum is
            // 0, where both become GONE.
            nextWv.setVisibility((nextKeySum > 0) ? View.VISIBLE : View.GONE);
        } else {
            // TextOps.first is safe here because empty parts were filtered out in the initializer.
            boolean anyLower = valueParts.stream().anyMatch(part -> Character.isLowerCase(TextOps.first(part)));
            if (anyLower && !webViews.isEmpty() && IterableOps.last(webViews).canGoBack()) {
                IterableOps.last(webViews).goBack();
            } else if (valueParts.stream().anyMatch(part -> Character.isUpperCase(TextOps.first(part)))) {
                // When no part starts with an uppercase letter, the back press is swallowed.
                super.onBackPressed();
            }
        }
    }

    // ── onCreate ──────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        int index = 0;
        // Inflated without a parent; the root must be the ConstraintLayout cast below.
        View view = layoutInflater.inflate(R.layout.loja, null, false);
        // Tracks the child lookup currently being tried, so the exception names the view that was
        // missing.
        int missingId = R.id.koja1;
        ImageView koja1 = (ImageView) Checks.findChildViewById(view, R.id.koja1);
        if (koja1 != null) {
            missingId = R.id.koja2;
            ImageView koja2 = (ImageView) Checks.findChildViewById(view, R.id.koja2);
            if (koja2 != null) {
                missingId = R.id.proja;
                ProgressBar proja = (ProgressBar) Checks.findChildViewById(view, R.id.proja);
                if (proja != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    binding = new LojaBinding(layout, koja1, koja2, proja);
                    setContentView(layout);
                    Map<Integer, String> nameMap = AppConfig.values;
                    Map<Integer, String> withoutDigits = new LinkedHashMap<>(MapBuilders.mapCapacity(nameMap.size()));
                    for (Map.Entry<Integer, String> entry : nameMap.entrySet()) {
                        Integer key = entry.getKey();
                        String value = entry.getValue();
                        StringBuilder builder = new StringBuilder();
                        // Strips digits, so "ab1c2" becomes "abc". Only results longer than five
                        // characters are kept below.
                        for (int j = 0; j < value.length(); j++) {
                            char c = value.charAt(j);
                            if (!Character.isDigit(c)) {
                                builder.append(c);
                            }
                        }
                        withoutDigits.put(key, builder.toString());
                    }
                    Map<Integer, String> longValues = new LinkedHashMap<>();
                    for (Map.Entry<Integer, String> entry : withoutDigits.entrySet()) {
                        if (entry.getValue().length() > 5) longValues.put(entry.getKey(), entry.getValue());
                    }
                    ArrayList letters = new ArrayList<>();
                    for (Map.Entry<Integer, String> entry : longValues.entrySet()) {
                        char[] chars = entry.getValue().toCharArray();
                        CollectionAdditions.addAll(letters, ArrayConversions.toList(chars));
                    }
                    ArrayList indexed = new ArrayList<>(IterableSizes.sizeOrDefault(letters));
                    for (Object o : letters) {
                        int next = index + 1;
                        // The index wraps negative after Integer.MAX_VALUE items, and that case is
                        // reported as an index overflow.
                        if (index < 0) {
                            CommonOps.throwIndexOverflow();
                            throw null;
                        }
                        char letter = (Character) o;
                        String upper = String.valueOf(Character.toUpperCase(letter));
                        indexed.add(new ValuePair(index, upper));
                        index = next;
                    }
                    // Keys are positions 0..n-1 and values are single uppercase letters.
                    Map letterMap = PairMaps.toMap(indexed);
                    // Both tasks run in lifecycleScope, so they are cancelled when the activity is
                    // destroyed.
                    CommonOps.launch(RuntimeHelpers.lifecycleScope(this), null,
                            new LaunchTask(letterMap, this, null), 3);
                    CommonOps.launch(RuntimeHelpers.lifecycleScope(this), null,
                            new LaunchPairsTask(letterMap, this, indexed, null), 3);
                    return;
                }
            }
        }
        // Reached only when one of the three required children is missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final void openNextScreen(WebActivity activity) {
        activity.startActivity(new Intent(activity, NextActivity.class));
        // Finishing after the start removes this activity from the back stack.
        activity.finish();
    }

    // ── chrome handler (popup, file chooser, permissions) ────────────────

    public final class ChromeHandler extends WebChromeClient {

        public final ArrayList<String> valueChunks;

        public final Map<Integer, String> rareChars;

        {
            Map<Integer, String> nameMap = AppConfig.values;
            Map<Integer, String> negMap = new LinkedHashMap<>(MapBuilders.mapCapacity(nameMap.size()));
            for (Map.Entry<Integer, String> entry : nameMap.entrySet()) {
                negMap.put(entry.getKey() * -1, entry.getValue());
            }
            ArrayList allChars = new ArrayList<>();
            for (Map.Entry<Integer, String> entry : negMap.entrySet()) {
                CollectionAdditions.addAll(allChars, TextOps.toCharList(entry.getValue()));
            }
            // Chunks of three, where the last chunk may be shorter: 7 characters give sizes 3, 3,
            // 1.
            this.valueChunks = IterableOps.chunked(allChars, 3, ChunkJoiner.INSTANCE);

            // строим и фильтруем rareChars
            List<Character> chars = reversedChars;
            Map<Character, List<Character>> grouped = new LinkedHashMap<>();
            for (char c : chars) {
                grouped.computeIfAbsent(c, k -> new ArrayList<>()).add(c);
            }
            Map<Character, Integer> counts = new LinkedHashMap<>(MapBuilders.mapCapacity(grouped.size()));
            for (Map.Entry<Character, List<Character>> entry : grouped.entrySet()) {
                counts.put(entry.getKey(), entry.getValue().size());
            }
            Map<Character, Integer> lowFreq = new LinkedHashMap<>();
            for (Map.Entry<Character, Integer> entry : counts.entrySet()) {
                if (entry.getValue() < 3) lowFreq.put(entry.getKey(), entry.getValue());
            }
            ArrayList result = new ArrayList<>(lowFreq.size());
            for (Map.Entry<Character, Integer> entry : lowFreq.entrySet()) {
                char key = entry.getKey();
                // The key is the character code. Locale.ROOT keeps the uppercase mapping
                // independent of the device locale, as with the Turkish dotted i.
                result.add(new ValuePair((int) key, String.valueOf(key).toUpperCase(Locale.ROOT)));
            }
            this.rareChars = PairMaps.toMap(result);
        }

        @Override
        public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            ArrayList pairs = WebActivity.this.popupPairs;
            ArrayList upperPairs = new ArrayList<>(IterableSizes.sizeOrDefault(pairs));
            for (Object o : pairs) {
                ValuePair pair = (ValuePair) o;
                char first = (Character) pair.first;
                char second = (Character) pair.second;
                String upper = String.valueOf(second).toUpperCase();
                upperPairs.add(new ValuePair((int) first, upper));
            }
            HashSet<String> seen = new HashSet<>();
            ArrayList distinct = new ArrayList<>();
            for (Object o : upperPairs) {
                // Keeps the first pair for each uppercase letter.
                if (seen.add((String) ((ValuePair) o).second)) {
                    distinct.add(o);
                }
            }
            // Reversing before building the map lets the earliest distinct pair win when first
            // characters repeat.
            Map<Integer, String> entries = PairMaps.toMap(IterableOps.reversed(distinct));
            // Requires at least one WebView; last() throws on an empty list.
            View current = IterableOps.last(WebActivity.this.webViews);
            current.setVisibility(
                    entries.keySet().stream().allMatch(p -> p >= 100) ? View.VISIBLE : View.GONE
            );
            CommonOps.launch(RuntimeHelpers.lifecycleScope(WebActivity.this), null,
                    new PopupWindowTask(entries, WebActivity.this, resultMsg, null), 3);
            // Returning true tells WebView that a window will be supplied through resultMsg, which
            // PopupWindowTask receives. The result is false as soon as any key equals its value's
            // length, for example key 1 with "X".
            return entries.keySet().stream().noneMatch(w -> w.intValue() == entries.get(w).length());
        }

        @Override
        public final void onPermissionRequest(PermissionRequest request) {
            String permission = AppConfig.values.get(512);
            // With no permission configured, the request is neither granted nor denied.
            if (permission == null) return;
            List<String> shortChunks = valueChunks.stream().filter(s -> s.length() < 5).collect(Collectors.toList());
            ArrayList reversedChunks = new ArrayList<>(IterableSizes.sizeOrDefault(shortChunks));
            int index = 0;
            for (String chunk : shortChunks) {
                int next = index + 1;
                if (index < 0) {
                    CommonOps.throwIndexOverflow();
                    throw null;
                }
                String reversed = TextOps.reversed(chunk).toString();
                reversedChunks.add(new ValuePair(index, reversed));
                index = next;
            }
            Map<Integer, String> entries = PairMaps.toMap(IterableOps.sortedWith(reversedChunks, new ChromeEntryComparator<>()));
            // Denied when there are fewer chunk entries than config entries.
            if (entries.size() < AppConfig.values.size()) {
                request.deny();
                return;
            }
            if (entries.containsKey(33)) {
                int status = PermissionChecks.checkSelfPermission(WebActivity.this, permission);
                String tenth = entries.get(10);
                Checks.checkNotNull(tenth);

                // PERMISSION_GRANTED is 0 and denied is -1. Chunks are at most three characters,
                // so a three-character entry 10 lets a granted permission skip the launcher, and a
                // two-character one sends a denied permission past it.
                if (status != tenth.length() - 3) {
                    // Kept on the activity, which is what PermissionResultCallback was given, for
                    // use when the launcher returns.
                    if (entries.containsKey(7)) chromeClient = this;
                    if (entries.containsKey(13)) pendingPermissionRequest = request;
                    if (entries.containsKey(21))
                        WebActivity.this.permissionLauncher.launch(permission);
                    return;
                }
            }
            boolean anyHit = entries.keySet().stream().anyMatch(w -> w.intValue() == entries.get(w).length());

            // Otherwise the request stays pending.
            if (anyHit) request.grant(request.getResources());
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            // An even count calls goBack on every progress event. With 4 rare characters, the bar
            // is visible while progress is below 16.
            if ((rareChars.size() % 2) == 0) {
                if (view != null) view.goBack();
            } else
                binding.proja.setProgress(newProgress);
            View progress = binding.proja;
            progress.setVisibility(
                    newProgress < 4 * rareChars.size() ? View.VISIBLE : View.GONE
            );
        }

        @Override
        public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> fpc, WebChromeClient.FileChooserParams params) {
            boolean anyAllUpper = valueChunks.stream().anyMatch(s ->
                    s.chars().allMatch(Character::isUpperCase)
            );
            // Optional.of on a boolean is always present and always a Boolean, so this filter
            // always passes.
            Optional.of(anyAllUpper)
                    .filter(Boolean.class::isInstance)
                    .ifPresent(v -> {
                        if (v) {
                            // Passing null cancels the earlier chooser so it is not left waiting
                            // before the new callback replaces it.
                            if (filePathCallback != null) filePathCallback.onReceiveValue(null);
                        } else {
                            filePathCallback = null;
                        }
                    });
            Predicate<String> lengthPredicate3 = name -> name.length() == 3;
            List<String> threeCharChunks = valueChunks.stream()
                    .filter(lengthPredicate3)
                    .collect(Collectors.toList());
            // Every chunk except possibly the last has three characters, so this holds whenever
            // the values total at least three characters.
            if (!threeCharChunks.isEmpty()) {
                filePathCallback = fpc;
            }
            Function<String, Boolean> upperCheckFn = name -> Character.isUpperCase(TextOps.first(name));
            List<Predicate<String>> predicates = Arrays.asList(upperCheckFn::apply);
            boolean anyUpperFirst = predicates.stream().anyMatch(predicate -> {
                return valueChunks.stream().anyMatch(predicate);
            });

            Intent chooserIntent = new Intent(RuntimeHelpers.decode(-8276217600733525616L));

            if (anyUpperFirst) {
                chooserIntent.addCategory(RuntimeHelpers.decode(-8276217746762413680L));
            } else {
                // The chooser is still launched after finishAffinity().
                WebActivity.this.finishAffinity();
            }
            Map<Integer, String> nameMap = AppConfig.values;
            String mimeType = nameMap.get(-7);
            chooserIntent.setType(mimeType);
            fileChooserLauncher.launch(chooserIntent);
            Predicate<String> noAlphanumeric = token -> {
                return token.chars().noneMatch(chr -> Character.isLetterOrDigit(chr));
            };
            List<Predicate<String>> alphanumericChecks = Arrays.asList(noAlphanumeric);
            boolean anyWithoutAlphanumeric = alphanumericChecks.stream().anyMatch(predicate -> {
                return valueChunks.stream().anyMatch(predicate);
            });

            // Returning true means this activity will answer fpc; false makes WebView treat the
            // chooser as not handled.
            return anyWithoutAlphanumeric;
        }

    }

    // ── web client ────────────────────────────────────────────────────────

    public final class PageClient extends WebViewClient {

        @Override
        public final void onPageFinished(WebView view, String url) {
            if (reversedChars.stream().noneMatch(Character::isDigit)) {
                view.reload();
            } else {
                if (!reversedChars.isEmpty()) {
                    Map<Integer, String> nameMap = AppConfig.values;
                    // Same base as the start URL in openWebView, minus the "/" and key -61.
                    // Missing keys show up as "null".
                    String base = nameMap.get(13) + nameMap.get(420) + nameMap.get(69);
                    // With no reversed characters, the URL is not checked and the next screen
                    // opens directly.
                    if (!TextSearch.contains(url, base, false)) {
                        return;
                    }
                }
                WebActivity.openNextScreen(WebActivity.this);
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            String link = url.length() == 0 ? IterableOps.joinToString(valueParts, null, null, null, null, 63) : url;
            // n parts give n-1 pairs indexed from 0, so keys run 0..n-2. Key 5 needs at least 7
            // parts, key 69 at least 71, and key 420 at least 422.
            Iterable pairs = IterableOps.zipWithNext(valueParts);
            ArrayList mapped = new ArrayList<>(IterableSizes.sizeOrDefault(pairs));
            int index = 0;
            for (Object o : pairs) {
                int next = index + 1;
                if (index < 0) {
                    CommonOps.throwIndexOverflow();
                    throw null;
                }
                ValuePair pair = (ValuePair) o;
                String first = (String) pair.first;
                String second = (String) pair.second;
                String joined = StringBuilders.builderOf(first)
                        .append(RuntimeHelpers.decode(-8276218279338358384L))
                        .append(second).toString();
                mapped.add(new ValuePair(index, joined));
                index = next;
            }
            Iterable sorted = IterableOps.sortedWith(mapped, new PageEntryComparator<>());
            int capacity = MapBuilders.mapCapacity(IterableSizes.sizeOrDefault(sorted));
            // Never sized below 16.
            Map<Integer, String> indexMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (Object o : sorted) {
                ValuePair pair = (ValuePair) o;
                indexMap.put(((Number) pair.first).intValue(), (String) pair.second);
            }
            if (indexMap.keySet().stream().noneMatch(w -> w.intValue() < 0)) {
                Map<Integer, String> nameMap = AppConfig.values;
                String prefix = nameMap.get(13);
                Checks.checkNotNull(prefix);
                // Returning true stops WebView from loading the link itself; false lets it load.
                if (TextPrefix.startsWith(link, prefix)) {
                    if (!indexMap.containsKey(69)) {
                        String marker = nameMap.get(-90);
                        Checks.checkNotNull(marker);
                        return TextSearch.contains(link, marker, false);
                    }
                    return true;
                }
            }
            final boolean anyLowerStart = indexMap.values().stream().anyMatch(w -> Character.isLowerCase(TextOps.first(w)));
            try {
                String action = RuntimeHelpers.decode(-8276218292223260272L);
                String target = indexMap.get(420);
                Uri uri;
                if (target != null)
                    uri = Uri.parse(target);
                else
                    uri = Uri.parse(link);
                // Throws when no app can handle the intent; the fallback below handles that case.
                startActivity(new Intent(action, uri));
            } catch (Exception e) {
                if (indexMap.values().stream().noneMatch(w -> Character.isDigit(TextOps.first(w)))) {
                    finish();
                } else if (indexMap.containsKey(5)) {
                    Map<Integer, String> nameMap = AppConfig.values;
                    String channel = nameMap.get(900);
                    Checks.checkNotNull(channel);
                    if (TextPrefix.startsWith(link, channel)) {
                        String action = RuntimeHelpers.decode(-8276218511266592368L);
                        String target = indexMap.get(777);
                        Uri uri;
                        if (target != null)
                            uri = Uri.parse(target);
                        else {
                            uri = Uri.parse(RuntimeHelpers.decode(-8276218678770316912L) + nameMap.get(900)
                                    + RuntimeHelpers.decode(-8276218807619335792L));
                        }
                        startActivity(new Intent(action, uri));
                    }
                }
            }
            // Returned even after an external activity has been started.
            return anyLowerStart;
        }

    }
}

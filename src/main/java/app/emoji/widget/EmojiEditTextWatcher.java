package app.emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Watches edits to an EditText and runs EmojiCompat over only the inserted range. While
 * EmojiCompat is still loading, it registers a callback that later processes the whole text.
 */
final class EmojiEditTextWatcher implements TextWatcher {
    private final EditText editText;
    private final boolean forceEnabled;
    private boolean enabled;
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int replaceFlags = EmojiCompat.REPLACE_STRATEGY_DEFAULT;
    private EmojiCompat.InitCallback initCallback;
    EmojiEditTextWatcher(final EditText editText, final boolean forceEnabled) {
        this.editText = editText;
        this.forceEnabled = forceEnabled;
        enabled = true;
    }
    /**
     * Created lazily and then reused, so repeated edits during loading register this same instance
     * rather than a new callback each time.
     */
    private EmojiCompat.InitCallback getInitCallback() {
        if (initCallback == null) {
            initCallback = new WeakEditTextCallback(editText);
        }
        return initCallback;
    }
    /**
     * Helper method to be called on EditText after emoji initialization is completed
     * {@link EmojiCompat.InitCallback#onInitialized()}.
     * If the {@code editText} is not attached to window or not initialized it will not perform a
     * process.
     *
     */
    static void processEmojis(final EditText editText, final int state) {
        if (state == EmojiCompat.LOAD_STATE_SUCCEEDED
                && editText != null
                && editText.isAttachedToWindow()) {
            final Editable editable = editText.getEditableText();
            // Selection is captured before processing and restored afterwards, because replacing
            // characters with emoji spans can move the cursor.
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);

            EmojiCompat.get().process(editable);
            SelectionUtils.updateSelection(editable, selectionStart, selectionEnd);
        }
    }
    /** Returns if we should skip the expensive work if the EmojiCompat is not loaded */
    private boolean shouldSkipProcessing() {
        // Processing needs enabled, plus either a configured EmojiCompat or forceEnabled. With
        // forceEnabled, EmojiCompat.get() is reached even when nothing is configured.
        return !enabled || (!forceEnabled && !EmojiCompat.isConfigured());
    }
    /**
     * Sets whether text processing should use {@link EmojiCompat}.
     */
    public void setEnabled(final boolean enabled) {
        // Re-enabling processes the whole current text at once if loading already succeeded, since
        // edits made while disabled were never processed.
        if (this.enabled != enabled) {
            if (initCallback != null) {
                EmojiCompat.get().unregisterInitCallback(initCallback);
            }
            this.enabled = enabled;
            if (enabled) {
                processEmojis(editText, EmojiCompat.get().getLoadState());
            }
        }
    }
    @Override public void beforeTextChanged(final CharSequence s, final int start,
                                            final int count, final int after) {
        // do nothing
    }
    @Override public void onTextChanged(final CharSequence s, final int start,
                                        final int before, final int count) {
        if (editText.isInEditMode()) {
            return;
        }

        if (shouldSkipProcessing() || before > count) {
            // if we skip the actual delete operation do no more expensive work.
            return;
        }

        if (!(s instanceof Spannable)) {
            // cannot emojify
            return;
        }

        final int loadState = EmojiCompat.get().getLoadState();

        switch (loadState) {
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                final Spannable spannable = (Spannable) s;
                // Only [start, start + count) is processed, capped at maxEmojiCount. For example,
                // typing 2 characters at position 5 processes 5..7.
                EmojiCompat.get()
                        .process(spannable, start, start + count, maxEmojiCount, replaceFlags);
                break;
            case EmojiCompat.LOAD_STATE_LOADING:
            case EmojiCompat.LOAD_STATE_DEFAULT:
                EmojiCompat.get()
                        .registerInitCallback(getInitCallback());
                break;
            case EmojiCompat.LOAD_STATE_FAILED:
            default:
                // not possible to process emojis
        }
    }
    @Override public void afterTextChanged(final Editable s) {
        // nothing to do
    }
    /**
     * Callback used after EmojiCompat is initialized to process emojis.
     */
    private static class WeakEditTextCallback extends EmojiCompat.InitCallback {
        /**
         * Held weakly so a pending init callback does not keep the EditText alive. If it was
         * collected, get() returns null and processEmojis does nothing.
         */
        private final Reference editText;
        WeakEditTextCallback(final EditText editText) {
            this.editText = new WeakReference<>(editText);
        }
        @Override public void onInitialized() {
            super.onInitialized();
            processEmojis((EditText) editText.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
        }
    }
}

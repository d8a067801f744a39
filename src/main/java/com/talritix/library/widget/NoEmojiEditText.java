/*
 * Keeps emoji and similar symbols out of an edit box by undoing any edit that inserts them. Before
 * each change the watcher stores the text and cursor; if the inserted characters hit the regex
 * symbol ranges or fail the character whitelist, the stored text is put back with setText and the
 * cursor restored. A flag stops the watcher from snapshotting or checking the text it puts back
 * itself.
 */
package com.talritix.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对android 开发中的输入表情的处理
 */
@SuppressLint("AppCompatCustomView")
public class NoEmojiEditText extends EditText {
    /**
     * Cursor end before the change; if it is -1 or past the restored text, the restore step uses
     * the end of the text.
     */
    private int lastSelection;  // 记录上一次的光标位置
    private String lastText; // 记录上一次的文本内容，用于恢复
    /**
     * Set just before setText(lastText); the nested onTextChanged from that call takes the else
     * branch and clears it, so it lasts one restore.
     */
    private boolean isRestoring; // 标志位，表示是否正在恢复文本

    public NoEmojiEditText(Context context) {
        super(context);
        initTextWatcher();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextWatcher();
    }

    private boolean containsEmoji(String content) {
        // These two symbols lie outside the regex ranges and are caught here only when they are
        // the entire inserted text.
        if (TextUtils.equals("⭕", content)) {
            return true;
        }

        if (TextUtils.equals("⭐", content)) {
            return true;
        }

        int len = content.length();

        // One rejected char makes the whole insertion count as emoji.
        for (int index = 0; index < len; index++) {
            char c = content.charAt(index);
            if (!isValidChar(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化TextWatcher，监听文本变化
     */
    private void initTextWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!isRestoring) {
                    lastSelection = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit that inserts chars is checked, including replacements. Pure deletions
                // pass. inputString is just the newly inserted chars, s[start, start + count).
                if (!isRestoring && count > 0) {
                    CharSequence inputString = s.subSequence(start, count + start);
                    // Either check rolls back the whole edit, not just the offending characters.
                    if (matchesEmojiPattern(inputString.toString()) || containsEmoji(inputString.toString())) {
                        isRestoring = true;
                        // setText re-enters this watcher; beforeTextChanged skips its snapshot
                        // because isRestoring is set.
                        setText(lastText);
                        Editable editable = getText();
                        if (editable instanceof Spannable) {
                            // The cursor goes back to where it was before the edit.
                            Selection.setSelection(editable, lastSelection >= 0 && lastSelection <= editable.length() ? lastSelection : editable.length());
                        }
                    }
                } else {
                    // Also reached for pure deletions, which reset the flag as well.
                    isRestoring = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private boolean matchesEmojiPattern(String text) {
        // Java regex reads each escaped surrogate pair as one code point, so the first two classes
        // together cover U+1F000 to U+1F7FF and the third covers U+2600 to U+27FF.
        String emojiPattern = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
        Pattern pattern = Pattern.compile(emojiPattern, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    //是否为允许输入的字符
    private boolean isValidChar(char c) {
        // A char is 16 bits, so any character stored as a surrogate pair fails through its
        // 0xD800–0xDFFF halves, as do 0xFFFE, 0xFFFF and control codes below 0x20 other than NUL,
        // tab, line feed and carriage return.
        return
                (c == 0x0) ||
                        (c == 0x9) ||
                        (c == 0xA) ||
                        (c == 0xD) ||
                        ((c >= 0x20) && (c <= 0xD7FF)) ||
                        ((c >= 0xE000) && (c <= 0xFFFD)) ||
                        ((c >= 0x10000) && (c <= 0x10FFFF));
    }

}

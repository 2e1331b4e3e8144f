/*
 * An EditText whose watcher rewrites any edit as at most 12 digits in dash-separated groups of
 * four. Typed or pasted non-digits are dropped, and extra digits are cut off.
 */
package com.pelbevik.cyrus_aeps_lib.globel;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An Aadhaar field: keeps up to 12 digits and shows them in groups of four, "1234-5678-9012".
 */
public class MaskedEditText extends AppCompatEditText {

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            private boolean editing;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The replace below fires this watcher again, and this guard stops that nested
                // call from reformatting.
                if (editing) {
                    return;
                }
                // For example, pasting "1234 5678 9012 3" gives "1234567890123", which is cut to
                // "123456789012".
                String digits = s.toString().replaceAll("[^0-9]", "");
                if (digits.length() > 12) {
                    digits = digits.substring(0, 12);
                }
                // The lookahead adds a dash only when another digit follows, so "12345678" becomes
                // "1234-5678", with no trailing dash, and "12345" becomes "1234-5".
                String masked = digits.replaceAll("([0-9]{4})(?=[0-9])", "$1-");
                // Text already in the right form is left untouched, so it is not replaced again.
                if (!masked.equals(s.toString())) {
                    editing = true;
                    s.replace(0, s.length(), masked);
                    editing = false;
                }
            }
        });
    }
}

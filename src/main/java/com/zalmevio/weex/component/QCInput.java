/*
 * Extends the Weex input component with two optional text filters on a custom edit view. A regex
 * watcher is attached to every host view and removes the last character whenever the whole
 * non-empty text stops matching the pattern set through the "regex" property; with no pattern it
 * accepts everything. When the type is "bankcard", a second watcher also strips spaces, reinserts
 * one after every four digits and adjusts the cursor for the added spaces. The "unit" property is
 * passed straight to the edit view, and other properties go to the base component.
 */
package com.zalmevio.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zalmevio.weex.view.QCEditView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXInput;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXEditText;
import com.taobao.weex.utils.WXUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Component(lazyload = false)
public class QCInput extends WXInput {

    /**
     * Regex filter; it reads the regex field on each edit, so a new pattern takes effect on the
     * next keystroke.
     */
    private TextWatcher textWatcher;
    /**
     * Bank card formatter, attached only while the type is bankcard.
     */
    private TextWatcher bankCardTextWatcher;

    private final String TYPE_NUMBER = "number";
    private final String TYPE_BANK_CARD = "bankcard";

    private final String REGEX = "regex";
    private final String UNIT = "unit";

    /**
     * Null or empty means isNum accepts any text.
     */
    private String regex = null;

    public QCInput(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean lazy) {
        super(instance, dom, parent, lazy);

        bankCardTextWatcher = new TextWatcher() {

            int beforeTextLength = 0;
            int onTextLength = 0;
            // Guards against re-entry: onTextChanged sets it for a user edit, and the nested
            // onTextChanged fired by the setText call below clears it, so that nested pass does
            // not reformat.
            boolean isChanged = false;
            private char[] tempChar;
            int location = 0;

            private StringBuffer buffer = new StringBuffer();

            // Spaces present before the edit, compared later with the spaces inserted to decide
            // how far the cursor moves.
            int konggeNumberB = 0;

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Formats only when the length actually changed and is above three, since shorter
                // text never gets a space.
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                    isChanged = true;
                } else
                    isChanged = false;

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }

            }

            public void afterTextChanged(Editable s) {

                String matcherStr = s.toString().replaceAll(" ", "");
                // Spaces aside, the text must be at most 21 digits; otherwise the final character
                // is dropped, which fires this watcher again with the shorter text.
                if (isNum("\\d{0,21}", matcherStr) == false){
                    s.delete(s.length() - 1, s.length());
                    return;
                }

                if (isChanged) {
                    location = getHostView().getSelectionEnd();
                    int index = 0;
                    // Strips all spaces; the index only advances when nothing was deleted, so
                    // adjacent spaces are not skipped.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Positions 4, 9, 14 and so on count the spaces already inserted, so a
                        // space lands after every four digits: "123456789" becomes "1234 5678 9".
                        if (index == 4 || index == 9 || index == 14
                                || index == 19 || index == 24 || index == 29
                                || index == 34) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right by the number of newly added spaces, e.g. typing a
                    // fifth digit at the end adds one space and shifts the cursor past it; it is
                    // not moved left when spaces disappear.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamped so setSelection gets a position inside the new text.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    getHostView().setText(str);
                    Editable etable = getHostView().getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }

            }

        };

        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    if (isNum(regex, s.toString()) == false){
                        s.delete(s.length() - 1, s.length());
                    }
                }
            }
        };


    }

    @Override
    protected WXEditText initComponentHostView(@NonNull Context context) {
        QCEditView editText = new QCEditView(context);
        appleStyleAfterCreated(editText);
        return editText;
    }

    /**
     * The regex watcher is attached here, once per host view, whatever the type.
     */
    @Override
    protected void onHostViewInitialized(WXEditText host) {
        super.onHostViewInitialized(host);
        host.addTextChangedListener(textWatcher);
    }

    @Override
    public void setType(String type) {
        super.setType(type);
        // Removed first so repeated setType calls never attach the formatter twice, and any other
        // type drops it.
        getHostView().removeTextChangedListener(bankCardTextWatcher);
        switch (type) {
            case TYPE_NUMBER:
                // Number and bankcard both get a numeric keyboard with the decimal flag; other
                // types keep what the base class set.
                getHostView().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case TYPE_BANK_CARD:
                getHostView().addTextChangedListener(bankCardTextWatcher);
                getHostView().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
        }

    }

    @Override
    protected boolean setProperty(String key, Object param) {

        // Returning true marks the key as handled so the base class never sees it.
        if (REGEX.equals(key)) {
            regex = WXUtils.getString(param, null);
            return true;
        }
        // The cast relies on the host being the QCEditView created in initComponentHostView.
        if (UNIT.equals(key)) {
            ((QCEditView)getHostView()).setUnitText(WXUtils.getString(param, null));
            return true;
        }


        return super.setProperty(key, param);
    }

    private boolean isNum(String regex, String str){
        // With no pattern all input passes; otherwise matches() requires the entire string to
        // match, not just a prefix.
        if (TextUtils.isEmpty(regex)){
            return true;
        }

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }


}

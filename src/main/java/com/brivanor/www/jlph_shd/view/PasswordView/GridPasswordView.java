/*
 * Stacks a transparent EditText over a row of six bordered boxes, so the text field takes taps and
 * keystrokes while only the boxes show the input. After each change to the text, afterTextChanged
 * redraws the boxes through showPassword and then notifies the listener. onTextChanged fires on
 * every change, and onInputFinish fires on every change that leaves exactly six characters.
 * setPassword and clearPassword set the EditText's text, so they follow the same path.
 * setPasswordVisibility switches box i between character i and a dot.
 */
package com.brivanor.www.jlph_shd.view.PasswordView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes for a 6-digit password or code. A transparent EditText over the boxes takes the
 * input; each box shows one character, or a dot while the password is hidden.
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

    private static final int PASSWORD_LENGTH = 6;

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private EditText mInputView;
    /**
     * Box i shows character i of the input.
     */
    private TextView[] mBoxes = new TextView[PASSWORD_LENGTH];
    /**
     * Starts false, so typed characters appear as dots until visibility is turned on.
     */
    private boolean mPasswordVisible = false;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Each box is 40 dp square, for example 120 px at density 3.
        int boxSize = (int) (40 * density);

        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(18);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // The border is at least 1 px wide even on screens below density 1.
            border.setStroke((int) Math.max(1, density), Color.GRAY);
            box.setBackground(border);
            boxLayout.addView(box, new LinearLayout.LayoutParams(boxSize, boxSize));
            mBoxes[i] = box;
        }
        addView(boxLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mInputView = new EditText(context);
        mInputView.setBackground(null);
        mInputView.setPadding(0, 0, 0, 0);
        // Transparent text and no cursor, so only the boxes show what was typed.
        mInputView.setTextColor(Color.TRANSPARENT);
        mInputView.setCursorVisible(false);
        // Text is cut to six characters, which keeps showPassword within the mBoxes array.
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setPasswordType(PasswordType.NUMBER);
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are redrawn even with no listener set; the listener calls follow.
                String psw = s.toString();
                showPassword();
                if (mListener != null) {
                    mListener.onTextChanged(psw);
                    if (psw.length() == PASSWORD_LENGTH) {
                        mListener.onInputFinish(psw);
                    }
                }
            }
        });
        // Added after the boxes, so the FrameLayout puts it above them and it receives the taps.
        addView(mInputView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Takes focus at once so keystrokes go to the hidden field.
        mInputView.requestFocus();
    }

    /**
     * Reads the current text rather than a cached copy. Example: "12" while hidden shows two dots
     * and four empty boxes.
     */
    private void showPassword() {
        String psw = mInputView.getText().toString();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (i < psw.length()) {
                mBoxes[i].setText(mPasswordVisible ? String.valueOf(psw.charAt(i)) : "●");
            } else {
                mBoxes[i].setText("");
            }
        }
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mPasswordVisible);
    }

    @Override
    public void clearPassword() {
        // Goes through the text watcher, so the boxes empty and the listener gets onTextChanged
        // with "".
        mInputView.setText("");
    }

    @Override
    public void setPassword(String password) {
        mInputView.setText(password);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    @Override
    public String getPassWord() {
        return mInputView.getText().toString();
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        // the only type used is NUMBER
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        // Redraws at once so the boxes switch without waiting for new input.
        mPasswordVisible = visible;
        showPassword();
    }
}

/*
 * Stand-in for the MaterialSearchBar library, which no registry here serves: a bar with a back
 * control and a text field, with the members that the app calls. The back control reports
 * BUTTON_BACK to the listener; disableSearch closes the search, emptying the field.
 */
package com.mancj.materialsearchbar;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MaterialSearchBar extends LinearLayout {

    public static final int BUTTON_SPEECH = 1;
    public static final int BUTTON_NAVIGATION = 2;
    public static final int BUTTON_BACK = 3;

    private final EditText searchEdit;
    private OnSearchActionListener onSearchActionListener;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button backButton = new Button(context);
        backButton.setText("Back");
        backButton.setOnClickListener(v -> {
            if (onSearchActionListener != null) {
                onSearchActionListener.onButtonClicked(BUTTON_BACK);
            }
        });
        searchEdit = new EditText(context);
        searchEdit.setHint("Search");
        searchEdit.setSingleLine();
        addView(backButton);
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }

    public void setCardViewElevation(int elevation) {
        setElevation(elevation);
    }

    public void addTextChangeListener(TextWatcher textWatcher) {
        searchEdit.addTextChangedListener(textWatcher);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    public void disableSearch() {
        searchEdit.setText("");
        searchEdit.clearFocus();
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchStateChanged(false);
        }
    }

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }
}

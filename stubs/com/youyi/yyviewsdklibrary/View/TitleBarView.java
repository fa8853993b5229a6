package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the yyviewsdklibrary title bar: a back ("＋"), a title (android:text) and a menu
 * part, whose clicks reach the listener.
 */
public class TitleBarView extends LinearLayout {
    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBack = addPart("＋", 0);
        mTitle = addPart(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"), 1);
        mMenu = addPart("", 0);
    }

    private TextView addPart(String text, float weight) {
        TextView part = new TextView(getContext());
        part.setText(text);
        part.setTextSize(20);
        part.setGravity(Gravity.CENTER);
        part.setPadding(32, 0, 32, 0);
        addView(part, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, weight));
        return part;
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        mBack.setOnClickListener(listener::onBackClick);
        mTitle.setOnClickListener(listener::onTitleClick);
        mMenu.setOnClickListener(listener::onMenuClick);
    }

    public interface onItemClickListener {
        void onBackClick(View view);

        void onMenuClick(View view);

        void onTitleClick(View view);
    }
}

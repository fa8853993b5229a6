/*
 * Hosts MarkFragment in the content area. On recreation the fragment manager restores the
 * fragment, so it is added only without saved state.
 */
package com.cyvidor.todomark.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyvidor.todomark.MenuMark.MarkFragment;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MarkFragment(this)).commit();
        }
    }
}

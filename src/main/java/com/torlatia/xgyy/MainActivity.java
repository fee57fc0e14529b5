/*
 * Switches main_container among three fragments when a tab label is tapped. onClick finds the
 * tapped label's index and passes it to showTab. showTab looks up each fragment by tag, then adds
 * or shows the chosen one and hides the rest in one transaction, and recolors the labels. TAGS,
 * tabs and the createFragment cases must list tabs in the same order: 0 home, 1 dashboard, 2
 * notifications.
 */
package com.torlatia.xgyy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.torlatia.xgyy.activity.BaseActivity;
import com.torlatia.xgyy.ui.dashboard.DashboardFragment;
import com.torlatia.xgyy.ui.home.HomeFragment;
import com.torlatia.xgyy.ui.notifications.NotificationsFragment;

/**
 * Hosts the three tabs (home, reviews, mine). Each fragment is added the first time its tab is
 * chosen and afterwards only shown or hidden.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TAGS[i] is the fragment-manager tag for tab i; a fragment restored under one of these tags
     * is reused rather than re-created.
     */
    private static final String[] TAGS = {"tab_home", "tab_dashboard", "tab_mine"};

    private TextView[] tabs;
    /**
     * -1 matches no index, so the first showTab(0) from onCreate is never skipped; it is not
     * saved, so after re-creation tab 0 is shown again.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();

        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_dashboard), findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View view) {
        // Compares by reference, so a click from any view outside tabs is ignored.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                showTab(i);
                return;
            }
        }
    }

    private void showTab(int index) {
        // Tapping the tab that is already shown builds no transaction at all.
        if (index == currentTab) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments restored after a re-creation are found by tag, so none is added twice.
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.main_container, createFragment(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            // Labels are updated in the same loop, so the selected label always matches the
            // fragment left visible.
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.main_color : R.color.text_corlor_gray_dark));
        }
        // commit schedules the transaction rather than running it at once, but currentTab is set
        // now, so a quick second tap on the same tab is still ignored.
        transaction.commit();
        currentTab = index;
    }

    /**
     * Any index other than 1 or 2 yields HomeFragment, matching tab 0.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new DashboardFragment();
            case 2:
                return new NotificationsFragment();
            default:
                return new HomeFragment();
        }
    }
}

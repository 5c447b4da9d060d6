/*
 * Pager adapter that serves a fixed list of BaseFragment pages, with optional tab titles. A null
 * fragment list is replaced by an empty one, so getCount then returns 0.
 */
package application.of.hidden.editlogo.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import application.of.hidden.editlogo.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
    public ArrayList<BaseFragment> fragments;
    public ArrayList<String> titles;//tab的标题

    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // Checks the argument, not the field, and swaps in an empty list so later size and get
        // calls do not meet null.
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when they match the pages one to one. With 3 pages and 2 titles,
        // every page falls back to the default title from super.
        if (titles != null && titles.size() == fragments.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        }
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}

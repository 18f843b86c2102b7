/*
 * Backs a list of accounts. setAccounts copies rows into the adapter's own list, and
 * setSelectedPosition marks at most one row selected by index. getView fills the two-line system
 * layout with the nickname and the server URL. The selection lives in the selectedPosition index
 * and in each row's selected flag, and setSelectedPosition keeps the two in step.
 */
package com.belmetra.longanone.ui.account.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.longanone.common.ViewBindings;

import java.util.ArrayList;
import java.util.List;

/**
 * The account manager's list: one row per account, its nickname coloured by
 * ViewBindings.setConnectionColor (connected, selected, other).
 */
public class AccountListAdapter extends BaseAdapter {

    /**
     * One row: the account and whether it is the selected row.
     */
    public static class AccountItem {
        private final Account account;
        /**
         * Written only by the adapter's setSelectedPosition; a new AccountItem starts unselected.
         */
        private boolean selected;

        public AccountItem(Account account) {
            this.account = account;
        }

        public Account getAccount() {
            return account;
        }

        public boolean isAccountConnected() {
            return account.isConnected;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    private final Activity activity;
    private final List<AccountItem> accounts = new ArrayList<>();
    private int selectedPosition = -1;

    public AccountListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setAccounts(List<AccountItem> list) {
        accounts.clear();
        accounts.addAll(list);
        // The old index is reapplied to the new list, so the selection follows the position, not
        // the account. Example: with index 2 selected, a new two-row list selects nothing, but the
        // index stays 2, so a later three-row list selects its third row again.
        setSelectedPosition(selectedPosition);
    }

    /**
     * Null or an index outside the list clears the selection.
     */
    public void setSelectedPosition(Integer position) {
        selectedPosition = position == null ? -1 : position;
        for (int i = 0; i < accounts.size(); i++) {
            accounts.get(i).selected = i == selectedPosition;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public AccountItem getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the account ids, so they come from the data, not from the position.
        return accounts.get(position).account.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        AccountItem item = getItem(position);
        TextView title = view.findViewById(android.R.id.text1);
        TextView detail = view.findViewById(android.R.id.text2);
        title.setText(item.account.nickname);
        // Accounts with hidden info show an empty second line instead of their URL.
        detail.setText(item.account.isHideInfo ? "" : item.account.serverUrl);
        ViewBindings.setConnectionColor(title, item);
        return view;
    }
}

/*
 * Lists linked-login accounts on a settings screen, one row per ConnectAccount in a shared
 * key/value item view. setItem picks the right-hand text and enables the row and shows its arrow
 * only while the account is unlinked. Taps are forwarded to the adapter's item click listener
 * along with the account and its current position. Label strings come from the host fragment, so a
 * fragment must be attached before binding.
 */
package com.evtebex.main.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.settings.ConnectAccount;
import com.evtebex.main.databinding.ItemConnectAccountBinding;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class ConnectAccountAdapter extends BaseAdapter<ConnectAccount> {

  public ConnectAccountAdapter() {
    super(R.layout.item_connect_account);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new AccountViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false));
  }

  class AccountViewHolder extends ViewHolder {

    public AccountViewHolder(ViewDataBinding viewDataBinding) {
      super(viewDataBinding);
    }

    @Override
    public void setItem(int pos, ConnectAccount account) {
      super.setItem(pos, account);
      ItemConnectAccountBinding viewDataBinding = (ItemConnectAccountBinding) getViewDataBinding();

      // There are three outcomes: a linked account of type 60 with a non-empty provider id shows
      // that id, any other linked account shows the linked label, and an unlinked account shows
      // the not-linked label.
      String providerId;
      if (account.isConnected()) {
        if (!TextUtils.isEmpty(account.getProviderId())
            && account.getType() == 60) {
          providerId = account.getProviderId();
        } else {
          providerId = getFragment().getString(R.string.settings_account_linked);
        }
      } else {
        providerId = getFragment().getString(R.string.settings_account_not_link);
      }

      // The row is enabled only while the account is unlinked; the arrow below follows the same
      // rule.
      viewDataBinding
          .itemView
          .setKey(account.getName())
          .setValue(providerId)
          .setEnabled(!account.isConnected());

      if (account.isConnected()) {
        viewDataBinding.itemView.hideArrow();
      } else {
        viewDataBinding.itemView.showArrow();
      }

      // A new single-click listener replaces the old one on each bind, so it always captures the
      // current account, and getPos is read at click time rather than at bind time.
      viewDataBinding
          .itemView
          .setOnClickListener(
              new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                  // Taps are dropped when no item click listener has been set on the adapter.
                  if (ConnectAccountAdapter.this.getOnItemClickListener() != null) {
                    ConnectAccountAdapter.this
                        .getOnItemClickListener()
                        .onItemClick(account, AccountViewHolder.this.getPos());
                  }
                }
              });
    }
  }
}

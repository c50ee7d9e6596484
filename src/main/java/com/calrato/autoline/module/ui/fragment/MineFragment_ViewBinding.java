/*
 * Connects MineFragment's annotated view fields to the matching views under a root view, and later
 * detaches them. The constructor looks up each id and casts it to the field's declared type.
 * unbind nulls every field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.calrato.autoline.module.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here marks the bindings as already cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class, naming
    // the field through the description string.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.mine_userAvatar, "field 'userAvatar'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.mine_userName, "field 'userName'", TextView.class);
    target.userContent = Utils.findRequiredViewAsType(source, R.id.mine_userContent, "field 'userContent'", TextView.class);
    target.quit = Utils.findRequiredViewAsType(source, R.id.mine_quit, "field 'quit'", LinearLayout.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.mine_question, "field 'question'", LinearLayout.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.mine_msg, "field 'msg'", LinearLayout.class);
    target.yj = Utils.findRequiredViewAsType(source, R.id.mine_yj, "field 'yj'", LinearLayout.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.mine_invite, "field 'invite'", LinearLayout.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.mine_call, "field 'call'", LinearLayout.class);
    target.set = Utils.findRequiredViewAsType(source, R.id.mine_set, "field 'set'", LinearLayout.class);
    target.cert = Utils.findRequiredViewAsType(source, R.id.mine_cert, "field 'cert'", LinearLayout.class);
    target.juan = Utils.findRequiredViewAsType(source, R.id.mine_juan, "field 'juan'", LinearLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.mine_address, "field 'address'", LinearLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.mine_price, "field 'price'", TextView.class);
    target.tx = Utils.findRequiredViewAsType(source, R.id.mine_tx, "field 'tx'", TextView.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.mine_record, "field 'record'", LinearLayout.class);
    target.release = Utils.findRequiredViewAsType(source, R.id.mine_release, "field 'release'", LinearLayout.class);
    target.record2 = Utils.findRequiredViewAsType(source, R.id.mine_record2, "field 'record2'", LinearLayout.class);
    target.releaseGoods = Utils.findRequiredViewAsType(source, R.id.mine_release_goods, "field 'releaseGoods'", LinearLayout.class);
    target.joinBuy = Utils.findRequiredViewAsType(source, R.id.mine_join_buy, "field 'joinBuy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a fragment that may
    // have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the guard above instead of nulling
    // fields twice.
    this.target = null;

    // Nulls all twenty view fields, matching the constructor field for field; a new field must be
    // added in both places.
    target.userAvatar = null;
    target.userName = null;
    target.userContent = null;
    target.quit = null;
    target.question = null;
    target.msg = null;
    target.yj = null;
    target.invite = null;
    target.call = null;
    target.set = null;
    target.cert = null;
    target.juan = null;
    target.address = null;
    target.price = null;
    target.tx = null;
    target.record = null;
    target.release = null;
    target.record2 = null;
    target.releaseGoods = null;
    target.joinBuy = null;
  }
}

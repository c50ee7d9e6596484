/*
 * Binds one repair shop: its name, a "主营" line built from its repair types, its full address and
 * its cover picture.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.UserRepairEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserRepairAdapter extends BaseQuickAdapter<UserRepairEntity.UserRepairListBean, BaseViewHolder> {
    public UserRepairAdapter(int layoutResId, @Nullable List<UserRepairEntity.UserRepairListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRepairEntity.UserRepairListBean item) {
        helper.setText(R.id.item_home_hot_title, item.getU_name());
        StringBuffer stringBuffer = new StringBuffer();
        // The types are joined with "/" after a "主营 " prefix. The first type adds the slash itself
        // when more follow, middle types add their own, and the last adds none. For example,
        // ["A","B","C"] gives "主营 A/B/C", ["A"] gives "主营 A", and an empty list gives empty text.
        for (int i = 0; i < item.getRepair_type_name().size(); i++) {
            if (i==0){
                stringBuffer.append("主营 "+item.getRepair_type_name().get(i));
                if (item.getRepair_type_name().size() > 1) {
                    stringBuffer.append("/");
                }
            }else if (i==item.getRepair_type_name().size()-1){
                stringBuffer.append(item.getRepair_type_name().get(i));
            }else {
                stringBuffer.append(item.getRepair_type_name().get(i)+"/");
            }
        }
        // The buffer is passed as a CharSequence, so the text is shown exactly as built.
        helper.setText(R.id.item_home_hot_deputyTitle, stringBuffer);
        helper.setText(R.id.item_home_hot_position, item.getProvince_name() + item.getCity_name() + item.getArea_name() + item.getAddress());
        GlideUtils.loadImage(mContext, item.getCover_pic(), helper.getView(R.id.item_home_hot_img));
    }
}

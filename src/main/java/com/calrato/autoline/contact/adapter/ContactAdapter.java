/*
 * Binds a list of pinyin-wrapped car brand entries to a RecyclerView, one row per entry with its
 * name and logo. It also serves as the StickyHeaderAdapter that StickyHeaderDecoration queries for
 * group headers. A row's header id is its entry's first character, so rows sharing a letter form
 * one group. The list must therefore be sorted, as CNPinyin's ordering does, or the same letter
 * shows up as several groups. Clicks report the adapter position to the ItemClickListener.
 */
package com.calrato.autoline.contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrato.autoline.R;
import com.calrato.autoline.contact.cn.CNPinyin;
import com.calrato.autoline.contact.stickyheader.StickyHeaderAdapter;
import com.calrato.autoline.module.entity.CarTypeEntity;
import com.calrato.autoline.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 汽车品牌列表：每行显示名称和图标，分组头部为拼音首字母
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder>
        implements StickyHeaderAdapter<ContactAdapter.HeaderHolder> {

    /**
     * Stored as given; rows and headers both index into it, so its order decides both.
     */
    private final ArrayList<CNPinyin<CarTypeEntity.CarTypeListBean>> cnPinyinList;
    private final Context mContext;
    private ItemClickListener listener;

    public ContactAdapter(ArrayList<CNPinyin<CarTypeEntity.CarTypeListBean>> cnPinyinList, Context context) {
        this.cnPinyinList = cnPinyinList;
        this.mContext = context;
    }

    public void setOnClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactHolder holder, int position) {
        CarTypeEntity.CarTypeListBean bean = cnPinyinList.get(position).data;
        holder.name.setText(bean.getCar_name());
        GlideUtils.loadImage(mContext, bean.getPic(), holder.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time rather than captured at bind time, so it
                // stays correct after inserts or removals. NO_POSITION means the row has left the
                // adapter, and the click is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onItemClick(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cnPinyinList.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The char widens to a long, for example 'A' gives 65 and '#' gives 35; equal ids on
        // neighbouring rows share one header.
        return cnPinyinList.get(position).getFirstChar();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        viewholder.header.setText(String.valueOf(cnPinyinList.get(position).getFirstChar()));
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public static class ContactHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView logo;

        ContactHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_contact_name);
            logo = itemView.findViewById(R.id.item_contact_logo);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView header;

        HeaderHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.item_contact_header);
        }
    }
}

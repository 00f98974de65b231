/*
 * Lists School1 records by name and groups them under a one-character header taken from each
 * record's letter field. Besides the usual item holders, it provides methods for the header id,
 * header creation and header binding. It also maps a section character to the first row of that
 * section. PinyinComparator orders records by letter so that rows of one section sit together,
 * which makes the first match from getPositionForSection the start of its section.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.sqlite.domain.School1;

import java.util.Comparator;

public class SelectSchoolAdapter extends BaseRecyclerAdapter<School1, BaseViewHolder> {

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_school, parent, false);
        return new SchoolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        School1 mo = datas.get(position);
        // The cast holds because onCreateViewHolder creates only SchoolViewHolder instances.
        SchoolViewHolder schoolHolder = (SchoolViewHolder) holder;
        schoolHolder.tvName.setTag(mo);
        schoolHolder.tvName.setText(mo.getSchName());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public String getHeaderId(int position) {
        // The header id is the first character of the letter, so rows sharing it fall under one
        // header; an empty letter makes substring throw.
        return datas.get(position).getLetter().substring(0, 1);
    }

    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new HeaderHolder(inflater.inflate(R.layout.item_viewholder_school_decoration, parent, false));
    }

    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Header text uses the same first character as getHeaderId, so the header shown matches
        // the grouping.
        viewholder.header.setText(datas.get(position).getLetter().substring(0, 1));
    }

    /**
     * 根据首字母获取其第一次出现的位置，找不到返回 -1
     */
    public int getPositionForSection(String section) {
        // Linear scan from the top that returns the first match; for example, "B" gives the index
        // of the first row whose letter starts with B.
        for (int i = 0; i < datas.size(); i++) {
            String sortStr = datas.get(i).getLetter();
            if (sortStr.substring(0, 1).equals(section)) {
                return i;
            }
        }
        return -1;
    }


    public interface OnItemClickListener {
        void onItemClickListener(SchoolViewHolder viewHolder, School1 mo);
    }

    public static class SchoolViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final TextView tvName;

        public SchoolViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvName) {
                if (itemClickListener != null) {
                    try {
                        // Exceptions from the cast or from the listener are swallowed, so a bad
                        // tag just means the click is ignored.
                        School1 mo = (School1) tvName.getTag();
                        itemClickListener.onItemClickListener(this, mo, getAdapterPosition());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public static class PinyinComparator implements Comparator<School1> {

        @Override
        public int compare(School1 mo1, School1 mo2) {
            //按首字母排序，"@" 排在最前，"#" 排在最后
            if (mo1.getLetter().equals(mo2.getLetter())) {
                // Equal letters, including two "@" or two "#", compare as equal.
                return 0;
            } else if (mo1.getLetter().equals("@")
                    || mo2.getLetter().equals("#")) {
                // Equal values were handled above, so the order stays symmetric for ties.
                return -1;
            } else if (mo1.getLetter().equals("#")
                    || mo2.getLetter().equals("@")) {
                return 1;
            } else {
                // Other letters use plain String order, so "A" precedes "B"; the whole letter is
                // compared, not just its first character.
                return mo1.getLetter().compareTo(mo2.getLetter());
            }
        }
    }

    public static class HeaderHolder extends BaseViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The root of the inflated header layout must be a TextView for this cast to succeed.
            header = (TextView) itemView;
        }
    }

}

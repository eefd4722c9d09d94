/*
 * Shows a list of receipts in a RecyclerView, one expandable card per receipt with its code, id,
 * date, and either its cutting value or a fixed text while its status is not positive. Each row's
 * expanded state is stored on the Receipt itself, so onBindViewHolder restores the panel and arrow
 * from that flag when rows are recycled. Clicks on the row or its expand button first notify the
 * optional listener, then animate the panel through toggleLayoutExpand and write the new state
 * back to the item. setDataSet swaps in a new list and redraws every row.
 */
package ir.selbeto.kgfm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.selbeto.kgfm.R;
import ir.selbeto.kgfm.databinding.ItemExpandBinding;
import ir.selbeto.kgfm.model.data.Receipt;
import ir.selbeto.kgfm.utils.FontUtils;
import ir.selbeto.kgfm.utils.ToolsUtils;
import ir.selbeto.kgfm.utils.ViewAnimation;

public class AdapterReceipt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the constructor argument, which may be null; getItemCount treats a null list as
     * empty.
     */
    private Receipt.List items = new Receipt.List();

    private OnItemClickListener mOnItemClickListener;
    private Context ctx;

    public interface  OnItemClickListener{
        void onItemClick(View view,Receipt obj,int position);
    }

    public AdapterReceipt(Context ctx, Receipt.List items) {
        this.items = items;
        this.ctx = ctx;
    }
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ItemExpandBinding binding;
        public OriginalViewHolder(ItemExpandBinding bind) {
            super(bind.getRoot());
            binding = bind;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemExpandBinding itemReceiptBinding= ItemExpandBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Fonts are overridden once per inflated view rather than on every bind, since holders are
        // reused.
        FontUtils.overrideFonts(ctx,itemReceiptBinding.getRoot(),3,false);
        return new OriginalViewHolder(itemReceiptBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder viewHolder = (OriginalViewHolder) holder;
            final Receipt p = items.get(position);
            viewHolder.binding.title.setText(p.getCode()+"");
            viewHolder.binding.txtCode.setText(p.getCode()+"");
            viewHolder.binding.txtId.setText(p.getReceiptId()+"");
            viewHolder.binding.txtDt.setText(p.getPdt()+"");
            // A status of zero or below means no cutting value is shown yet, and the fixed text
            // takes its place.
            if(p.getStatus()>0)
                viewHolder.binding.txtCut.setText(p.getCutting()+"");
            else
                viewHolder.binding.txtCut.setText("در حال آزمایش هست");
            ToolsUtils.displayImageOriginal(ctx, viewHolder.binding.image, R.drawable.black);
             viewHolder.binding.lytParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v,items.get(position),position);
                    }
                    // The new state is the inverse of the flag on p. For example, a collapsed item
                    // (false) yields true, so the panel expands and true is saved, which keeps it
                    // open on a later rebind.
                    boolean show = toggleLayoutExpand(!p.isExpanded(), viewHolder.binding.btExpand, viewHolder.binding.lytExpand);
                    items.get(position).setExpanded(show);
                }
            });
             // Same toggle as the row click, but the arrow that rotates is the clicked button
             // itself.
             viewHolder.binding.btExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view,items.get(position),position);
                    }
                    boolean show = toggleLayoutExpand(!p.isExpanded(), view, viewHolder.binding.lytExpand);
                    items.get(position).setExpanded(show);
                }
            });
            // Visibility is set without animation here because a recycled holder may still carry
            // the previous item's state.
            if (p.isExpanded()) {
                viewHolder.binding.lytExpand.setVisibility(View.VISIBLE);
            } else {
                viewHolder.binding.lytExpand.setVisibility(View.GONE);
            }
            ToolsUtils.toggleArrow(p.isExpanded(), viewHolder.binding.btExpand, false);
        }
    }
    /**
     * Rotates the arrow and runs the expand or collapse animation, then returns show unchanged so
     * callers can store it on the item.
     */
    private boolean toggleLayoutExpand(boolean show, View view, View lyt_expand) {
        ToolsUtils.toggleArrow(show, view);
        if (show) {
            ViewAnimation.expand(lyt_expand);
        } else {
            ViewAnimation.collapse(lyt_expand);
        }
        return show;
    }
    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return (null != items ? items.size() : 0);
    }
public void setDataSet(Receipt.List list){
// The old list is emptied before the new one is assigned, so any other holder of that list sees it
// empty too. The same list passed again is kept as it is.
if(items!=null && items!=list)
    items.clear();
    this.items=list;
    notifyDataSetChanged();
}

}

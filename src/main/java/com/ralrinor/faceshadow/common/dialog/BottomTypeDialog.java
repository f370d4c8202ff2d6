/*
 * Shows a bottom sheet of tag chips in wrapping rows, where the user toggles up to maxCount tags
 * and then confirms. Callers set it up with the chained setters before showing it. The fragment
 * inflates its layout and wires the recycler and finish button in onViewCreated, then sizes its
 * window in onActivityCreated. The dialog and its adapter share the tags and selectedTags lists.
 * Each accepted tap edits selectedTags in place, rebinds every item and reports the live list to
 * the listener. The finish button dismisses the sheet and hands that same list to onConfirm.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.TypeTag;

import app.ResourceIds;
import app.util.DensityUtils;
import app.share.DimensionUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class BottomTypeDialog extends DialogFragment {
    /**
     * Upper limit on the selection, checked only when a tag is tapped; a list passed to
     * setSelectedTags is not trimmed to it.
     */
    public int maxCount = 3;
    /**
     * setTags replaces the contents of this list rather than the list object, so the adapter keeps
     * reading the same list.
     */
    public List<TypeTag> tags = new ArrayList();
    /**
     * Matched against tags by id or name rather than by object identity, so a preselected copy of
     * a tag still shows as selected.
     */
    public List<TypeTag> selectedTags = new ArrayList();
    public TypeSelectListener listener;
    /**
     * Maps view ids to views found under the root view; it is created on the first lookup and
     * cleared when the view is destroyed.
     */
    public HashMap viewCache;

    public static final List getTags(BottomTypeDialog dialog) {
        return dialog.tags;
    }

    public static final TypeSelectListener getListener(BottomTypeDialog dialog) {
        return dialog.listener;
    }

    public static final int getMaxCount(BottomTypeDialog dialog) {
        return dialog.maxCount;
    }

    public static final boolean checkSameTag(BottomTypeDialog dialog, List list, TypeTag tag) {
        return dialog.hasSameTag(list, tag);
    }

    public final List<TypeTag> getSelectedTags() {
        return this.selectedTags;
    }

    /**
     * Called from onActivityCreated, after the fragment has built its dialog; if the dialog has no
     * window, neither the animation nor the layout attributes are applied.
     */
    public final void setupWindow() {
        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_animation_style);
        }

        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            // A dim amount of 0.5 darkens what lies behind the sheet halfway.
            attrs.dimAmount = 0.5F;
            // The sheet sits at the bottom of the screen, as wide as the
            // screen and as tall as its content.
            attrs.gravity = Gravity.BOTTOM;
            attrs.width = DensityUtils.getScreenWidth(FaceShadowApplication.getAppContext());
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attrs);
            // Lets the back key close the sheet; closing it that way skips onConfirm, which only
            // the finish button calls.
            this.setCancelable(true);
        }

    }

    // 同一 id 或同一名称即视为相同标签
    public final boolean hasSameTag(List<TypeTag> list, TypeTag tag) {
        // Returns false for an empty list; names are compared with Objects.equals, so two tags
        // whose names are both null count as the same.
        if (!list.isEmpty()) {
            for (TypeTag item : list) {
                if (item.getTagId() == tag.getTagId() || Objects.equals(item.getTag(), tag.getTag())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Copies the given elements into tags, so later changes to the caller's list do not reach the
     * dialog.
     */
    public final BottomTypeDialog setTags(List<TypeTag> list) {
        this.tags.clear();
        this.tags.addAll(list);
        return this;
    }

    /**
     * An empty list is ignored, so this setter cannot clear an existing selection; a non-empty
     * list replaces it.
     */
    public final BottomTypeDialog setSelectedTags(List<TypeTag> selected) {
        if (!selected.isEmpty()) {
            this.selectedTags.clear();
            this.selectedTags.addAll(selected);
        }

        return this;
    }

    public final BottomTypeDialog setListener(TypeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Zero or negative counts are ignored and the previous limit, 3 by default, stays.
     */
    public final BottomTypeDialog setMaxCount(int count) {
        if (count > 0) {
            this.maxCount = count;
        }

        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setupWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style and theme take effect when the dialog is built, so they are set here in
        // onCreate, before that happens.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With these constructor arguments, Flexbox lays the tags out in rows that wrap onto new
        // lines; vertical scrolling is turned off for the recycler.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.getContext(), 0, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The first lookup finds rv_tag under the root and caches it; the two later calls reuse
        // that entry.
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(ResourceIds.rv_tag);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView = (RecyclerView) this.getCachedView(ResourceIds.rv_tag);
        recyclerView.setAdapter(new TagAdapter());
        ((RecyclerView) this.getCachedView(ResourceIds.rv_tag)).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets 10 dp above it and 5 dp to its right, converted to pixels on
                // every offset query.
                outRect.top = DimensionUtils.instance.dpToPxInt(BottomTypeDialog.this.getContext(), 10);
                outRect.right = DimensionUtils.instance.dpToPxInt(BottomTypeDialog.this.getContext(), 5);
            }
        });
        ((TextView) this.getCachedView(ResourceIds.tv_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Dismisses first, then passes the live selectedTags list, not a copy, to
                // onConfirm if a listener is set.
                BottomTypeDialog.this.dismiss();
                TypeSelectListener selectListener = BottomTypeDialog.getListener(BottomTypeDialog.this);
                if (selectListener != null) {
                    selectListener.onConfirm(BottomTypeDialog.this.getSelectedTags());
                }
            }
        });
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // 按 id 查找子视图并缓存结果
    public View getCachedView(int id) {
        // Returns null when the fragment has no view; a lookup that finds nothing caches null,
        // which the next call treats as a miss and looks up again.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here stops views from a destroyed layout from being returned after
        // the view is recreated.
        this.clearViewCache();
    }

    public final class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
        /**
         * Taken when the adapter is built; onCreateViewHolder falls back to the parent's context
         * if it was null then.
         */
        public Context context = BottomTypeDialog.this.getContext();

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (this.context == null) {
                this.context = viewGroup.getContext();
            }

            View view = LayoutInflater.from(this.context).inflate(R.layout.item_tag_movie, viewGroup, false);
            return new TagViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return BottomTypeDialog.getTags(BottomTypeDialog.this).size();
        }

        @Override
        public void onBindViewHolder(final TagViewHolder holder, final int position) {
            // The selected state is recomputed on every bind, which is how notifyDataSetChanged
            // after a tap refreshes all chips.
            holder.getTagText().setSelected(BottomTypeDialog.checkSameTag(BottomTypeDialog.this, BottomTypeDialog.this.getSelectedTags(), (TypeTag) BottomTypeDialog.getTags(BottomTypeDialog.this).get(position)));
            final TypeTag item = (TypeTag) BottomTypeDialog.getTags(BottomTypeDialog.this).get(position);
            holder.getTagText().setText(item.getTag());
            // The click listener is attached only when a TypeSelectListener exists at bind time;
            // otherwise tapping a chip does nothing.
            if (BottomTypeDialog.getListener(BottomTypeDialog.this) != null) {
                holder.getTagText().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        TypeSelectListener selectListener;
                        // For a tag that is already selected, the first selected entry matching by
                        // name or id is removed. The loop breaks right after remove, so the
                        // iterator never advances over the changed list.
                        if (BottomTypeDialog.checkSameTag(BottomTypeDialog.this, BottomTypeDialog.this.getSelectedTags(), (TypeTag) BottomTypeDialog.getTags(BottomTypeDialog.this).get(position))) {
                            for (TypeTag tag : BottomTypeDialog.this.getSelectedTags()) {
                                if (Objects.equals(tag.getTag(), item.getTag()) || tag.getTagId() == item.getTagId()) {
                                    BottomTypeDialog.this.getSelectedTags().remove(tag);
                                    break;
                                }
                            }

                            TagAdapter.this.notifyDataSetChanged();
                            selectListener = BottomTypeDialog.getListener(BottomTypeDialog.this);
                            if (selectListener != null) {
                                selectListener.onSelectionChanged(BottomTypeDialog.this.getSelectedTags(), position);
                                return;
                            }
                        } else {
                            // A tag is added only while the selection is below the limit. With
                            // maxCount 3 and two tags selected, a tap adds a third. With three
                            // selected, the next tap on an unselected tag changes nothing and
                            // shows a toast naming the limit.
                            if (BottomTypeDialog.getMaxCount(BottomTypeDialog.this) > BottomTypeDialog.this.getSelectedTags().size()) {
                                BottomTypeDialog.this.getSelectedTags().add(item);
                                TagAdapter.this.notifyDataSetChanged();
                                selectListener = BottomTypeDialog.getListener(BottomTypeDialog.this);
                                if (selectListener != null) {
                                    // The position passed on is the adapter position captured when
                                    // this item was bound.
                                    selectListener.onSelectionChanged(BottomTypeDialog.this.getSelectedTags(), position);
                                    return;
                                }
                            } else {
                                ToastUtils.show("最多只能选" + BottomTypeDialog.getMaxCount(BottomTypeDialog.this) + "个");
                            }
                        }

                    }
                });
            }

        }

        /**
         * Holds the item's TextView with id tag, which shows the tag name and carries the selected
         * state.
         */
        public final class TagViewHolder extends RecyclerView.ViewHolder {
            public TextView tagText;

            public final TextView getTagText() {
                return this.tagText;
            }

            public TagViewHolder(View itemView) {
                super(itemView);
                View view = itemView.findViewById(R.id.tag);
                this.tagText = (TextView) view;
            }
        }
    }

    /**
     * onConfirm fires from the finish button; onSelectionChanged fires after each accepted toggle
     * with the updated list and the tapped position.
     */
    public interface TypeSelectListener {
        void onConfirm(List<TypeTag> tags);

        void onSelectionChanged(List<TypeTag> tags, int position);
    }
}

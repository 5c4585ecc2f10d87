/*
 * RecyclerView adapter that shows each ListModel row as a checkbox (multi-select) or a radio
 * button (single-select), chosen once by the constructor flag. setData hands in the list.
 * getItemViewType routes each row by ListModel.type to one of two holders, both inflated from the
 * same layout. Selection lives in each model's isChecked flag, and click handlers change that flag
 * directly. Checkbox clicks toggle one row. Radio clicks clear every other row and report the
 * chosen item to the callback. getSelectedItem collects whatever is checked at that moment.
 */
package com.ixneto.raunakfirsthello.info.pages.userinfolist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.ixneto.raunakfirsthello.R;
import com.ixneto.raunakfirsthello.comman.AndroidUtils;

import java.util.ArrayList;

public class AdapterUserInfo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 until setData is called.
     */
    private ArrayList<ListModel> listModels = new ArrayList<>();
    private Context context;
    private IOnListItemClicked iOnListItemClicked;
    /**
     * Fixed for the adapter's lifetime: true shows only checkboxes and allows many checked rows,
     * false shows only radio buttons with one checked row.
     */
    private boolean isMultiSelectionCheckBox;


    public AdapterUserInfo(Context context, IOnListItemClicked iOnListItemClicked, boolean isMultiSelectionCheckBox) {
        this.context = context;
        this.iOnListItemClicked = iOnListItemClicked;
        this.isMultiSelectionCheckBox = isMultiSelectionCheckBox;
    }


    /**
     * Stores the caller's list reference rather than a copy, so isChecked changes made by clicks
     * show up in the caller's list too; passing null would make getItemCount throw.
     */
    public void setData(ArrayList<ListModel> listModels_) {
        this.listModels = listModels_;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value picks the holder class in onCreateViewHolder and the bind path in
        // onBindViewHolder.
        return listModels.get(position).type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_OTHER gets a ViewHolderNormal.
        if (viewType == ListModel.TYPE_OTHER)
            return new ViewHolderOther(LayoutInflater.from(context).inflate(R.layout.item_list_user_info, parent, false));
        else
            return new ViewHolderNormal(LayoutInflater.from(context).inflate(R.layout.item_list_user_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ListModel listModel = listModels.get(position);
        // A type that is neither constant matches no case, so the row is left with whatever its
        // holder already showed.
        switch (listModel.type) {
            case ListModel.TYPE_NORMAL:
                ViewHolderNormal viewHolderNormal = (ViewHolderNormal) holder;
                setNormalView(viewHolderNormal, position, listModel);
                break;
            case ListModel.TYPE_OTHER:
                ViewHolderOther viewHolderOther = (ViewHolderOther) holder;
                setOtherView(viewHolderOther, position, listModel);
                break;
        }
    }

    private void setOtherView(ViewHolderOther viewHolder, final int position, final ListModel listModel) {
        // One control is shown and the other set gone on every bind, because a recycled holder may
        // have last been bound in the other mode.
        if (isMultiSelectionCheckBox) {
            AndroidUtils.showView(viewHolder.checkBoxItem);
            AndroidUtils.goneView(viewHolder.rbItem);

            AndroidUtils.setText(viewHolder.checkBoxItem,listModel.name) ;
            // The checked state is set on every bind, since a recycled holder may still carry the
            // previous row's state.
            if (listModel.isChecked)
                viewHolder.checkBoxItem.setChecked(true);
            else
                viewHolder.checkBoxItem.setChecked(false);

            // Toggles only this model and rebinds its row using the position captured at bind
            // time; no callback fires in multi-select mode, so callers read choices through
            // getSelectedItem.
            viewHolder.checkBoxItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listModel.isChecked = !listModel.isChecked;
                    notifyItemChanged(position);
                }
            });
        } else {
            AndroidUtils.showView(viewHolder.rbItem);
            AndroidUtils.goneView(viewHolder.checkBoxItem);
            AndroidUtils.setText(viewHolder.rbItem,listModel.name) ;
            if (listModel.isChecked)
                viewHolder.rbItem.setChecked(true);
            else
                viewHolder.rbItem.setChecked(false);


            viewHolder.rbItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Radio behaviour is enforced by hand: the clicked model is found by reference
                    // and marked checked, and every other model is cleared.
                    ArrayList<ListModel> newSelecteListModel = new ArrayList<>();
                    for (ListModel listModel_ : listModels) {
                        if (listModel_ == listModel)
                            listModel_.isChecked = true;
                        else
                            listModel_.isChecked = false;
                    }
                    // A full refresh is needed because the previously checked row may be anywhere
                    // in the list.
                    notifyDataSetChanged();
                    // The callback always receives a one-element list, even when the clicked row
                    // was already checked.
                    newSelecteListModel.add(listModel);
                    if (iOnListItemClicked != null)
                        iOnListItemClicked.onListItemClicked(newSelecteListModel);
                }
            });

        }
    }

    /**
     * Matches setOtherView except for how the radio button's label is chosen.
     */
    private void setNormalView(ViewHolderNormal viewHolder, final int position, final ListModel listModel) {
        if (isMultiSelectionCheckBox) {

            AndroidUtils.showView(viewHolder.checkBoxItem);
            AndroidUtils.goneView(viewHolder.rbItem);

            AndroidUtils.setText(viewHolder.checkBoxItem,listModel.name) ;

            if (listModel.isChecked)
                viewHolder.checkBoxItem.setChecked(true);
            else
                viewHolder.checkBoxItem.setChecked(false);

            viewHolder.checkBoxItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listModel.isChecked = !listModel.isChecked;
                    notifyItemChanged(position);
                }
            });
        } else {
            AndroidUtils.showView(viewHolder.rbItem);
            AndroidUtils.goneView(viewHolder.checkBoxItem);
            if (listModel.flat_config != null  && !listModel.flat_config.equals(""))
                AndroidUtils.setText(viewHolder.rbItem,listModel.flat_config) ;
            // The radio label ends up as price when price is non-null and non-empty, otherwise
            // name; for example, price "" with name "A" shows "A".
            if (listModel.price != null)

                if(!listModel.price.equals("")){
                AndroidUtils.setText(viewHolder.rbItem,listModel.price) ;

                    }
                    else
                    {
                        AndroidUtils.setText(viewHolder.rbItem,listModel.name) ;
                    }
            else
                AndroidUtils.setText(viewHolder.rbItem,listModel.name) ;


            if (listModel.isChecked)
                viewHolder.rbItem.setChecked(true);
            else
                viewHolder.rbItem.setChecked(false);


            viewHolder.rbItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<ListModel> newSelecteListModel = new ArrayList<>();
                    for (ListModel listModel_ : listModels) {
                        if (listModel_ == listModel)
                            listModel_.isChecked = true;
                        else
                            listModel_.isChecked = false;
                    }
                    notifyDataSetChanged();
                    newSelecteListModel.add(listModel);
                    if (iOnListItemClicked != null)
                        iOnListItemClicked.onListItemClicked(newSelecteListModel);
                }
            });
        }
    }

    /**
     * Builds a new list, in adapter order, of every model whose isChecked is true; it is empty
     * when nothing is checked and works in both modes.
     */
    public ArrayList<ListModel> getSelectedItem() {

        ArrayList<ListModel> listModels_ = new ArrayList<>();
        for (ListModel listModel : listModels) {
            if (listModel.isChecked)
                listModels_.add(listModel);
        }

        return listModels_;
    }


    @Override
    public int getItemCount() {
        return listModels.size();
    }

    /**
     * Holder for TYPE_OTHER rows; besides the two selection controls it also looks up an EditText
     * and an ImageView in the shared layout.
     */
    class ViewHolderOther extends RecyclerView.ViewHolder {
        RadioButton rbItem;
        CheckBox checkBoxItem;
        EditText edtSourceName;
        ImageView imgSource;


        public ViewHolderOther(View itemView) {
            super(itemView);
            rbItem = itemView.findViewById(R.id.rbItem);
            checkBoxItem = itemView.findViewById(R.id.checkBoxItem);
            edtSourceName = itemView.findViewById(R.id.edtSourceName);
            imgSource = itemView.findViewById(R.id.imgSource);

        }
    }

    /**
     * Holder for TYPE_NORMAL rows and any unknown type, holding only the two selection controls.
     */
    class ViewHolderNormal extends RecyclerView.ViewHolder {
        RadioButton rbItem;
        CheckBox checkBoxItem;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            rbItem = itemView.findViewById(R.id.rbItem);
            checkBoxItem = itemView.findViewById(R.id.checkBoxItem);
        }
    }
}

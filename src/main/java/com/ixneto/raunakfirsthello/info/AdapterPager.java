/*
 * Turns a list of ItemInfo into pager pages. Each page uses a shared frame with a title and a next
 * button, and the page's own layout is inflated into the frame. The page's handler gets that view
 * in setUp and is called when next is tapped. The adapter also passes permission and activity
 * results to the first handler whose requestCode matches.
 */
package com.ixneto.raunakfirsthello.info;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakfirsthello.R;
import com.ixneto.raunakfirsthello.comman.AndroidUtils;

import java.util.ArrayList;

public class AdapterPager extends PagerAdapter {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * addData replaces this reference with the caller's list rather than copying it.
	 */
	private ArrayList<ItemInfo> mList = new ArrayList<>();

	public AdapterPager(Context context) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	public void addData(ArrayList<ItemInfo> lst) {
		this.mList = lst;
		notifyDataSetChanged();
	}

	public ItemInfo getItemAtPosition(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// Inflated without attaching; the page is added to the container by hand at the end so
		// instantiateItem can return it as its key.
		View parent = mLayoutInflater.inflate(R.layout.item_common, container, false);
		TextView tvTitle = parent.findViewById(R.id.tvTitle);
		TextView tvExtraData = parent.findViewById(R.id.tvExtraData);
		RelativeLayout rlNextButton = parent.findViewById(R.id.rlNextButton);
		FrameLayout frameLayout = parent.findViewById(R.id.frmContainer);

		final ItemInfo itemInfo = mList.get(position);

		AndroidUtils.setText(tvTitle, itemInfo.title);
		AndroidUtils.showView(rlNextButton);

		View itemView = mLayoutInflater.inflate(itemInfo.layoutId, frameLayout, false);
		// Lets the page's handler reach the shared extra-text view through the page view's tag.
		itemView.setTag(R.string.tag_extra_view, tvExtraData);

		itemInfo.itemInfoUserViewHandler.setUp(mContext, itemView, itemInfo);
		rlNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemInfo.itemInfoUserViewHandler.onNextClicked();
			}
		});

		// The success page gets no next button.
		if (itemInfo.type == ItemManager.ITEM_TYPES.ITEM_SUCCESS) {
			AndroidUtils.hideView(rlNextButton);
		}

		frameLayout.addView(itemView);

		container.addView(parent);
		return parent;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// The page key is the root view returned by instantiateItem, so matching is by that view.
		return view.equals(o);
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of keeping
		// existing ones.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		// Only the first handler with a matching requestCode receives the result.
		for (ItemInfo info : mList) {
			if (requestCode == info.itemInfoUserViewHandler.requestCode) {
				info.itemInfoUserViewHandler.onRequestPermissionsResult(requestCode,
						permissions, grantResults);
				break;
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ItemInfo info : mList) {
			if (requestCode == info.itemInfoUserViewHandler.requestCode) {
				info.itemInfoUserViewHandler.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}
}

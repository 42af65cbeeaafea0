/*
 * Lets the user find a place and hand it back to the screen that started this one. Typing, the
 * keyboard's search key and the 搜索 text all feed doSearchQuery, which sends an asynchronous AMap
 * POI search. That search's listener refills poiList and tells PoiAdapter to redraw. Tapping a row
 * calls selectPoi, which sets the result and finishes. doSearchQuery and its listeners share
 * searchSeq, so only the newest search's answer reaches the list.
 */
package com.almenex.usercost;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.utils.ScreenUtil;
import com.almenex.usercost.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 地点搜索：按关键字在当前定位城市里搜索地点，关键字为空时列出当前位置附近的地点。选中一项后以
 * resultCode 1003 和 Parcelable 的 "poiItem" 返回，HomeMainActivity（1001 出发地、1002 目的地）和
 * Common_AddressActivity（1008）据此取地点。
 */
public class MainActivity extends BaseActivtiy {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.text_search)
    TextView textSearch;
    @BindView(R.id.recy_search)
    RecyclerView recySearch;

    /**
     * The adapter shows this same list; each finished search replaces its content.
     */
    private final ArrayList<PoiItem> poiList = new ArrayList<>();
    /**
     * Created in initialization. doSearchQuery calls notifyDataSetChanged on it even on its early
     * return, so no search may run before it is set.
     */
    private PoiAdapter poiAdapter;
    /**
     * Numbers the searches so that an answer to an older keyword, arriving after a newer search
     * has started, is dropped.
     */
    private int searchSeq;

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initialization(Bundle savedInstanceState) {
        poiAdapter = new PoiAdapter();
        recySearch.setLayoutManager(new LinearLayoutManager(this));
        recySearch.setAdapter(poiAdapter);
        ScreenUtil.setTouchDelegate(ivBack, 100);
    }

    @Override
    protected void initEventData() {
        // Searches as the text changes; the keyboard's search key and 搜索 search the current text.
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, so each keystroke starts a search. Clearing the box, or
                // leaving only spaces, gives an empty keyword and so the nearby list.
                doSearchQuery(s.toString().trim());
            }
        });
        // Only the keyboard's search action is handled, and returning true consumes it. Any other
        // action returns false and keeps its default behaviour.
        edSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hintKbTwo();
                doSearchQuery(edSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
        // Starts with an empty keyword, so the screen opens on places near the current fix, or on
        // an empty list if there is none.
        doSearchQuery("");
    }

    @OnClick({R.id.iv_back, R.id.text_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.text_search:
                hintKbTwo();
                String keyword = edSearch.getText().toString().trim();
                // Unlike typing, the 搜索 text refuses an empty keyword with a toast instead of
                // listing nearby places.
                if (keyword.isEmpty()) {
                    ToastUtil.showShort("请输入地点名称");
                } else {
                    doSearchQuery(keyword);
                }
                break;
        }
    }

    /**
     * The city and the nearby point come from the app-wide location fix (URLConstant
     * .aMapLocationUrlCon); without a fix a keyword is searched without a city and an empty
     * keyword lists nothing.
     */
    private void doSearchQuery(String keyword) {
        // The new number is taken before anything else, including the early return, so any answer
        // still on its way becomes stale. Example: typing 'a' then 'ab' makes searches 1 and 2; if
        // the answer to 1 comes last, its seq 1 differs from searchSeq 2 and it is dropped.
        final int seq = ++searchSeq;
        AMapLocation location = URLConstant.aMapLocationUrlCon;
        if (keyword.isEmpty() && location == null) {
            poiList.clear();
            poiAdapter.notifyDataSetChanged();
            return;
        }
        // The city is an empty string when there is no fix or the fix has no city.
        String city = location != null && location.getCity() != null ? location.getCity() : "";
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        // Asks for the first page of up to 30 places; no further pages are ever requested.
        query.setPageSize(30);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // location is non-null here, because an empty keyword with no fix returned above.
        if (keyword.isEmpty()) {
            // Places within 10 km of the current position.
            poiSearch.setBound(new PoiSearch.SearchBound(
                    new LatLonPoint(location.getLatitude(), location.getLongitude()), 10 * 1000));
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Stale answers, and answers arriving after finish(), leave the list as it is.
                if (seq != searchSeq || isFinishing()) {
                    return;
                }
                // Cleared before the result code is checked, so a failed search empties the list
                // rather than keeping the previous places.
                poiList.clear();
                // 1000 is taken as success. A null result or a null page adds nothing, and any
                // other code is shown in a toast.
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getPois() != null) {
                        poiList.addAll(poiResult.getPois());
                    }
                } else {
                    ToastUtil.showShort("搜索失败，错误码：" + rCode);
                }
                poiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                // Only page searches are made here, so no single-place answer arrives.
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Hands the chosen place back to the caller and closes the screen.
     */
    private void selectPoi(PoiItem poiItem) {
        Intent intent = new Intent();
        intent.putExtra("poiItem", poiItem);
        setResult(1003, intent);
        finish();
    }

    /**
     * Holds the two text views of Android's simple_list_item_2 row, found once per row instead of
     * on every bind.
     */
    static class PoiHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView snippetText;

        PoiHolder(View view) {
            super(view);
            titleText = view.findViewById(android.R.id.text1);
            snippetText = view.findViewById(android.R.id.text2);
        }
    }

    /**
     * One row per place: the title over the address.
     */
    private class PoiAdapter extends RecyclerView.Adapter<PoiHolder> {
        @NonNull
        @Override
        public PoiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new PoiHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PoiHolder holder, int position) {
            final PoiItem poiItem = poiList.get(position);
            holder.titleText.setText(poiItem.getTitle());
            holder.snippetText.setText(poiItem.getSnippet());
            // Set again on every bind, so a recycled row always selects the place it now shows.
            holder.itemView.setOnClickListener(v -> selectPoi(poiItem));
        }

        @Override
        public int getItemCount() {
            // Tracks poiList directly, which is why every change to the list is followed by
            // notifyDataSetChanged.
            return poiList.size();
        }
    }
}

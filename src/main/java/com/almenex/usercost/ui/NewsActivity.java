/*
 * Lists the user's messages with pull-to-refresh and load-more paging. The screen first requests
 * page 1 and appends it to the empty list. A refresh resets page to 1 and requests with updateType
 * "1", which clears the list before adding results. Load more increments page and requests it only
 * while it does not exceed totalPageNumber from the latest successful response; otherwise it marks
 * that there is no more data. Both gestures wait 1000 ms before acting, and each successful
 * response updates totalPageNumber and tells the adapter to redraw.
 */
package com.almenex.usercost.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almenex.usercost.R;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.network.NetWorkCallBak;
import com.almenex.usercost.network.RetrofitUtils;
import com.almenex.usercost.ui.adapter.NewsAdapter;
import com.almenex.usercost.ui.bean.DriverInformationQueryBean;
import com.almenex.usercost.utils.SPUtils;
import com.almenex.usercost.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */
public class NewsActivity extends BaseActivtiy {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recy_new)
    RecyclerView recyNew;
    @BindView(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;
    @BindView(R.id.linearLayout)
    RelativeLayout linearLayout;
    NewsAdapter newsAdapter;
    ArrayList<DriverInformationQueryBean.ItemBean> newsList;
    private String u_id;
    /**
     * 1-based page of the most recent request; totalPageNumber is the page count from the latest
     * successful response.
     */
    int page=1;
    int totalPageNumber=0;
    private String token;

    @Override
    protected void initEventData() {

    }

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_news;
    }
    @Override
    protected void initialization(Bundle savedInstanceState) {
        token = SPUtils.getString(this, "token", "");
        u_id = SPUtils.getString(this, "u_id", "");
        newsList=new ArrayList<>();
        newsAdapter = new NewsAdapter(newsList, this,this);
        recyNew.setLayoutManager(new LinearLayoutManager(this));
        recyNew.setAdapter(newsAdapter);
        swiperefreshlayout.setRefreshHeader(new ClassicsHeader(this));//设置样式
        swiperefreshlayout.setRefreshFooter(new ClassicsFooter(this));
        swiperefreshlayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Waits 1000 ms before acting. finishLoadmore is called right after the request is
                // sent, not when the response arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is incremented before the check and is not rolled back. For
                        // example, with totalPageNumber 3 and page 3, page becomes 4, 4 > 3, and
                        // the footer shows no more data.
                        page++;
                        if(page<=totalPageNumber){

                            passengerInformationQuery(u_id,page,"2");
                            refreshlayout.finishLoadmore();
                            refreshlayout.resetNoMoreData();

                        }else{
                            refreshlayout.finishLoadmoreWithNoMoreData();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {


                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resets paging so the next load more asks for page 2.
                        page=1;
                        passengerInformationQuery(u_id,page,"1");
                        refreshlayout.finishRefresh();


                        refreshlayout.resetNoMoreData();

                    }
                }, 1000);
            }
        });
        // Uses "2" (append) because the list is still empty. Until this response arrives,
        // totalPageNumber is 0, so an early load more shows no more data.
        passengerInformationQuery(u_id,page,"2");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
    /**
     * updateType "1" clears the list before adding the new items, and any other value appends.
     * This is the opposite of addressFindAll, where "2" clears.
     */
    public void passengerInformationQuery(final String u_id, int page, final String updateType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("currentPage", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.passengerInformationQuery, jsonObject.toString(), token, this, new NetWorkCallBak<DriverInformationQueryBean>() {
            @Override
            public void onSuccess(DriverInformationQueryBean result) {
                if (result.getCode().equals("1")) {
                    // Taken from every successful response, so the load-more limit follows the
                    // server's latest page count.
                    totalPageNumber=result.getTotalPageNumber();
                    if (updateType.equals("1")) {
                        newsList.clear();
                    }
                    List<DriverInformationQueryBean.ItemBean> item = result.getItem();
                    newsList.addAll(item);
                    newsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnError(Throwable throwable) {

            }

            @Override
            public void onSuccessMsg(String msg, String json) {
                // Whatever text the server returns through this callback is shown as a short
                // toast.
                ToastUtil.showShort(msg);
            }
        });
    }

}

/*
 * Feeds a RecyclerView with package items fetched page by page from the package cache for the
 * current package type. Each successful response advances the inherited page counter, appends only
 * items with a nonzero count to the shared list and notifies just the affected range. An empty or
 * missing page sets the loading flag, which then blocks further loads until a reset clears it.
 * Rows are either a text cell driven by that flag or a package item widget.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.entity.PackageItem;
import com.zp.hotchat.entity.PackageResponse;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.gift.PackageItemWidget;

import app.callbacks.MainThreads;

import app.user.PackageCache;

import reactive.ResponseObserver;

import app.chat.holder.SpacedHolder;
import app.chat.holder.TextCellHolder;

import functions.Function;
import kotlin.Unit;

import io.reactivex.disposables.Disposable;

public final class PackageListAdapter extends BaseListAdapter<PackageItem> {

    /**
     * Passed straight to the cache request as the type of package to list; starts at 1.
     */
    public int packageType;
    {
        // Each request asks the cache for up to 32 items per page.
        pageSize = 32;
        packageType = 1;
    }

    @Override
    public void loadData(String sort, boolean isReset, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> successAction) {
        // A reset restarts from page 1 and clears the flag that otherwise stops loading after an
        // empty page.
        if(isReset) {
            page = 1;
            setLoading(false);
        }
        // Once an empty page has set the flag, further calls do nothing until a reset.
        if(isLoading) {
            return;
        }

        MainThreads.wrapOnMainThread(PackageCache.companion.getInstance()
                .loadPackagePage(packageType, page, pageSize))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        PackageResponse packageResponse = (PackageResponse) o;
                        // The page advances on every successful response, even one that returns no
                        // items.
                        page++;
                        PackageItem[] data = packageResponse.getPackageItems();
                        if(data!=null)  {
                            // The start position is taken before a reset clears the list, so
                            // notifyDataRange gets the old size together with the reset flag.
                            int start = dataList.size();
                            int added = 0;
                            if (isReset) {
                                dataList.clear();
                            }
                            // items with a zero count are not shown
                            for (PackageItem newData : data) {
                                // The added count includes only kept items, so a page of 5 with 2
                                // zero-count items notifies a range of 3.
                                if(newData.getCount() == 0) continue;
                                dataList.add(newData);
                                added++;
                            }
                            notifyDataRange(start, added, isReset);
                        }
                        // A null or empty page marks the end of the list.
                        if( packageResponse.getPackageItems() == null ||  packageResponse.getPackageItems().length == 0) {
                            setLoading(true);
                        }
                        // The callback receives the total number of rows held, not the number just
                        // added.
                        if (successAction != null) {
                            successAction.invoke(dataList.size());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextCellHolder) {
            ((TextCellHolder) holder).updateVisibility(isLoading);
        } else if (holder instanceof SpacedHolder) {
            PackageItem item = dataList.get(position);
            View rowView = ((SpacedHolder) holder).rowView;
            if(rowView instanceof PackageItemWidget) {
                ((PackageItemWidget) rowView).bindItem(item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type -1 is the footer text cell built with the current loading flag; any other type
        // gets a package item widget.
        if (viewType == -1) {
            holder = TextCellHolder.create(parent, isLoading);
        } else {
            PackageItemWidget view = new PackageItemWidget(parent.getContext(), false);
            BaseBindWidget.bind(view);
            holder = new SpacedHolder(view);
        }
        return holder;
    }
}

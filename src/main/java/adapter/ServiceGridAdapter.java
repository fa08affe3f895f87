/*
 * Backs a grid view with a list of ServiceItem tiles. The count, items and ids come straight from
 * the list, and getView fills a grid_item layout with the icon resource and title at each
 * position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribenia.R;

import java.util.List;

import model.ServiceItem;

/** One tile per service: its icon and its title. */
public class ServiceGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<ServiceItem> items;

    public ServiceGridAdapter(Context context, List<ServiceItem> items, String selectedId) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ServiceItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay stable only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and refilled below. A new one is inflated without attaching,
        // because the grid adds it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(items.get(position).getIcon());
        ((TextView) view.findViewById(R.id.title)).setText(items.get(position).getTitle());
        return view;
    }
}

/*
 * Binds a list of category names to RecyclerView rows and reports taps, by adapter position, to
 * the listener given at construction. onCreateViewHolder inflates a row whose ViewHolder finds the
 * name TextView once, and onBindViewHolder sets its text and a click listener for that row. The
 * list reference is kept as given, so getItemCount follows its current size.
 */
package app.lits.majhicharoli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lits.majhicharoli.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    Context context;
    List<String> categoryList;
    OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CategoryAdapter(Context context, List<String> categoryList, OnItemClickListener mListener) {
        this.context = context;
        this.categoryList = categoryList;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.category_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // position is 0-based into categoryList, so the fifth row shows element 4.
        holder.categoryName.setText(categoryList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at this bind, not one looked up at click time. For
                // example, a tap on the fifth tile reports 4.
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView categoryName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_name);
        }
    }
}

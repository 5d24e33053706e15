/*
 * Fills a RecyclerView with inflated expenses_single_item rows. The holder keeps only the inflated
 * view, and binding sets nothing on it.
 */
package melriria.com.traccar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import melriria.com.traccar.R;

public class ExpensesAdapter extends RecyclerView.Adapter<ExpensesAdapter.ExpensesViewHolder> {

    private Context context;

    public ExpensesAdapter(Context context ) {
        this.context = context;

    }

    @NonNull
    @Override
    public ExpensesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.expenses_single_item, parent, false);
        return new ExpensesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpensesViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is a constant that does not depend on any data, so the list always shows five
        // rows.
        return 5;
    }

    class ExpensesViewHolder extends RecyclerView.ViewHolder{
        public ExpensesViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

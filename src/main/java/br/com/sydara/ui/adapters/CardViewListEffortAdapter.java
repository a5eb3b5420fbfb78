/*
 * Shows each effort card's name in a RecyclerView row and passes the tapped card to subscribers.
 * onCreateViewHolder inflates a row. onBindViewHolder fills the label and attaches a click
 * listener that pushes the bound object into a PublishSubject. getPositionClicks exposes that
 * subject.
 */
package br.com.sydara.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.sydara.R;
import br.com.sydara.objects.EffortCardObject;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class CardViewListEffortAdapter extends RecyclerView.Adapter<CardViewListEffortAdapter.MyViewHolder> {
    /**
     * A PublishSubject only delivers clicks that happen after a subscriber attaches, so taps made
     * before subscribing are not replayed.
     */
    private final PublishSubject<EffortCardObject> onClickSubject = PublishSubject.create();
    private List<EffortCardObject> list;

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView type;
        int pos;
        MyViewHolder(View view) {
            super(view);
            type = view.findViewById(R.id.tackleType);
        }
    }
    public CardViewListEffortAdapter(List<EffortCardObject> list) {
        this.list = list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_card_effort_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final EffortCardObject object = list.get(position);
        holder.type.setText(String.valueOf((object).getName()));
        // Each bind replaces the row's listener, so a recycled row emits the item of its current
        // position, not the one it first showed.
        holder.itemView.setOnClickListener(view -> onClickSubject.onNext(object));
    }

    public Observable<EffortCardObject> getPositionClicks() {
        return onClickSubject;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

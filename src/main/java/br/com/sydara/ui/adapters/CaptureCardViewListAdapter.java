package br.com.sydara.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.sydara.R;
import br.com.sydara.objects.CaptureCardObject;
import br.com.sydara.objects.api_objects.basilares.FishCategory;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.List;

/**
 * Shows one card per CaptureCardObject: the fish category, then weight with unit and the price.
 * Taps are pushed to subscribers of getPositionClicks.
 */
public class CaptureCardViewListAdapter extends RecyclerView.Adapter<CaptureCardViewListAdapter.MyViewHolder> {
    private final PublishSubject<CaptureCardObject> onClickSubject = PublishSubject.create();
    private List<CaptureCardObject> list;

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fishType;
        public TextView captureAmount;
        MyViewHolder(View view) {
            super(view);
            fishType = view.findViewById(R.id.fishType);
            captureAmount = view.findViewById(R.id.captureAmount);
        }
    }
    public CaptureCardViewListAdapter(List<CaptureCardObject> list) {
        this.list = list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_card_capture_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CaptureCardObject object = list.get(position);
        // Delete and edit in CaptureTableField use getPos() as the card's index in the list, so it
        // is set here on every bind, which also renumbers the cards after a removal.
        object.setPos(position);

        Realm realm = Realm.getDefaultInstance();
        FishCategory fishCategory = realm.where(FishCategory.class).equalTo("id", object.getFishType()).findFirst();
        holder.fishType.setText(fishCategory != null ? fishCategory.getName() : "");
        realm.close();

        String amount = object.getWeight() + " " + object.getUnit();
        if (object.getPrice() != null && object.getPrice().length() > 0) {
            amount = amount + " | R$ " + object.getPrice();
        }
        holder.captureAmount.setText(amount);
        holder.itemView.setOnClickListener(view -> onClickSubject.onNext(object));
    }

    /**
     * This is a PublishSubject, so a subscriber only receives taps made after it subscribes.
     */
    public Observable<CaptureCardObject> getPositionClicks() {
        return onClickSubject;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

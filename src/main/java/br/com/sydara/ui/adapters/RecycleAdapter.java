/*
 * Binds list rows that show a title, a shortened subtitle, an optional warning icon with a popup
 * bubble and an arrow, and publishes tapped rows through the subject exposed by getPositionClicks.
 * On each bind it also reads a feature flag from Realm. When that flag is enabled, it consumes
 * one-shot preference flags that blank the effort or capture subtitle. The parent captured in
 * onCreateViewHolder supplies the Context used later in onBindViewHolder, so binding relies on a
 * holder having been created first.
 */
package br.com.sydara.ui.adapters;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.MyViewHolder> {
  private final PublishSubject<ListObject> onClickSubject = PublishSubject.create();
  private List<ListObject> list;
  private ViewGroup parent;

  public class MyViewHolder extends RecyclerView.ViewHolder {
    public TextView title, subtitle;
    ImageView warningView, imageView;

    MyViewHolder(View view) {
      super(view);
      title = (TextView) view.findViewById(R.id.title);
      subtitle = (TextView) view.findViewById(R.id.subtitle);
      imageView = view.findViewById(R.id.listButton);
      warningView = view.findViewById(R.id.warningIcon);
    }
  }

  public RecycleAdapter(List<ListObject> list) {
    this.list = list;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Stored for its Context, which onBindViewHolder needs for preferences, inflation and the
    // popup.
    this.parent = parent;
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_row, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    final ListObject object = list.get(position);

    if(object != null) {
      holder.title.setText(object.getTitle());
      // Trip register rows always show the subtitle unchanged. Other rows get a placeholder when
      // the subtitle is null and are shortened when it is long.
      if (!object.getType().equals("tripRegister")) {
        if (object.getSubtitle() == null) {
          holder.subtitle.setText("Nenhum item informado");
        } else if (object.getSubtitle().length() > 75) {
          holder.subtitle.setText(object.getSubtitle().substring(0, 50) + "...");
        }else {
          holder.subtitle.setText(object.getSubtitle());
        }
      }else{
        holder.subtitle.setText(object.getSubtitle());
      }

      // Verifica se feature flag de renderização do aparelho está ativa
      SharedPreferencesManager manager = new SharedPreferencesManager(parent.getContext());
      // The Realm instance is opened and closed within each bind, so the flag's value is copied
      // out with getValor before close.
      Realm realmInstance = Realm.getDefaultInstance();
      EntityConfig isApparatusFeatureEnabled = realmInstance.where(EntityConfig.class)
              .equalTo("id", "feature_flag_habilitar_aparelho_pesca_tipo_pesca").findFirst();
      String apparatusFeatureValue = isApparatusFeatureEnabled != null ? isApparatusFeatureEnabled.getValor() : null;
      realmInstance.close();
      // Limpa os subtítulos de esforço e captura quando sinalizado nas preferências
      if(apparatusFeatureValue != null && apparatusFeatureValue.equals("habilitar")) {
        String title = object.getTitle();
        // The preference is reset to false right after the subtitle is blanked, so the clearing
        // applies to one bind only. Later binds show the object's own subtitle again.
        if (title.equals("Dados de esforço *") && manager.getBooleanValue("clear_effort", false)) {
          holder.subtitle.setText("Nenhum item informado");
          manager.setBooleanValue("clear_effort", false);
        }
        if (title.equals("Dados de captura *") && manager.getBooleanValue("clear_capture", false)) {
          holder.subtitle.setText("Nenhum item informado");
          manager.setBooleanValue("clear_capture", false);
        }
      }
      // A visible warning replaces the arrow: the warning icon is shown and the arrow is hidden.
      if(object.getShouldDisplayWarning()) {
        holder.warningView.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.INVISIBLE);

        BubbleLayout bubbleLayout =
                (BubbleLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.warning_bubble_view, null);
        // An empty bubble message leaves the bubble's text as inflated.
        if(!object.getBubbleMessage().equals("")) {
          TextView message = bubbleLayout.findViewById(R.id.bubbleTextView);
          message.setText(object.getBubbleMessage());
        }

        PopupWindow popupWindow = BubblePopupHelper.create(parent.getContext(), bubbleLayout);
        holder.warningView.setOnClickListener(view -> {
          int [] location = new int[2];
          view.getLocationInWindow(location);
          // The popup is placed at x 0 and just below the icon. For an icon whose top is at y 400
          // in the window and whose height is 48, it appears at y 448.
          popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        });
        // Tapping the bubble itself closes the popup.
        bubbleLayout.setOnClickListener(view -> {
          if(popupWindow.isShowing()) {
            popupWindow.dismiss();
          }
        });
      }else {
        holder.warningView.setVisibility(View.INVISIBLE);
      }

      // Rows without an intent also hide the arrow.
      if(object.getIntent() == null) {
        holder.imageView.setVisibility(View.INVISIBLE);
      }

      holder.itemView.setOnClickListener(view -> onClickSubject.onNext(object));
    }
  }

  public Observable<ListObject> getPositionClicks() {
    return onClickSubject;
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  @Override
  public int getItemViewType(int position) {
    return position;
  }
}

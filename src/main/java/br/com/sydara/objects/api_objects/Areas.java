/*
 * Groups the fishing areas and statistic blocks delivered in one JSON payload as a Realm model.
 * Gson fills each list from the key named in its @SerializedName, and @Expose marks both for
 * inclusion when Gson is limited to exposed fields.
 */
package br.com.sydara.objects.api_objects;

import br.com.sydara.objects.api_objects.basilares.FishingArea;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Areas extends RealmObject {

    @Expose
    @SerializedName("entidade_areapesca")
    private RealmList<FishingArea> fishingArea;

    @Expose
    @SerializedName("entidade_blocoestatistico")
    private RealmList<StatisticBloc> statisticBlocs;

    public RealmList<FishingArea> getFishingArea() {
        return fishingArea;
    }

    public void setFishingArea(RealmList<FishingArea> fishingArea) {
        this.fishingArea = fishingArea;
    }

    public RealmList<StatisticBloc> getStatisticBlocs() {
        return statisticBlocs;
    }

    public void setStatisticBlocs(RealmList<StatisticBloc> statisticBlocs) {
        this.statisticBlocs = statisticBlocs;
    }
}

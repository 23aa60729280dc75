/*
 * Receiver for sport listings. It maps a key to a position, is told of a selected date, and takes
 * date items or one or more SportData entries for a given position.
 */
package app.core;

import com.ralredor.tvcore.discovery.sport.entity.SportData;
import com.ralredor.tvcore.discovery.sport.entity.SportDateItem;

import java.util.List;

public interface SportDataListener {

    int getPosition(String key);

    void onDateSelected(String date);

    void setDateItems(List<SportDateItem> dateItems, int position);

    void setSportData(int position, SportData sportData);

    void setSportDataList(int position, List<SportData> sportDataList);
}

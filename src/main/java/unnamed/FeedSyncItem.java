/*
 * A PeriodSync that can also get, set and save a FeedsBean.FeedValuesBean keyed by a LocalDate.
 */
package unnamed;

import com.zenmeza.period.data.model.FeedsBean;
import org.threeten.bp.LocalDate;

public interface FeedSyncItem extends PeriodSync {
    FeedsBean.FeedValuesBean getFeedValue(LocalDate record);

    void setFeedValue(LocalDate record, FeedsBean.FeedValuesBean feedValue);

    void saveFeedValue(LocalDate record, FeedsBean.FeedValuesBean feedValue);
}

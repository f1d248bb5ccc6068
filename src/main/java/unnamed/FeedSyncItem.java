package unnamed;

import com.zenmeza.period.data.model.FeedsBean;

public interface FeedSyncItem extends PeriodSync {
    /**
     * Adds per-day feed value access to a sync item.
     */
    FeedsBean.FeedValuesBean getFeedValue(DayRecord record);

    void setFeedValue(DayRecord record, FeedsBean.FeedValuesBean feedValue);

    void saveFeedValue(DayRecord record, FeedsBean.FeedValuesBean feedValue);
}

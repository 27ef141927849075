/*
 * A row with view type 8 wrapping a time-scale plan. Two items are equal when Objects.equals says
 * their plans are equal, including when both are null. The hash combines the fixed type with the
 * plan, so it matches equals as long as the plan's own hashCode matches its equals.
 */
package app.timeline.item;

import app.calviza.web.wisdomtree.entity.TimeScalePlanInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

public class TimeScalePlanItem implements MultiItemEntity {
    public final int itemType;
    public TimeScalePlanInfo plan;

    public TimeScalePlanItem(TimeScalePlanInfo plan) {
        this.itemType = 8;
        this.plan = plan;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public TimeScalePlanInfo getPlan() {
        return plan;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeScalePlanItem that = (TimeScalePlanItem) o;
        return Objects.equals(plan, that.plan);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemType, plan);
    }
}

package mediasource;

/**
 * Names a period by its uid and, for a sub-period, its index (-1 for none).
 */
public final class PeriodId {
    public final Object uid;
    public final int subPeriodIndex;

    public PeriodId(Object uid, int subPeriodIndex) {
        this.uid = uid;
        this.subPeriodIndex = subPeriodIndex;
    }

    public boolean isSubPeriod() {
        return subPeriodIndex != -1;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PeriodId && uid.equals(((PeriodId) other).uid) && subPeriodIndex == ((PeriodId) other).subPeriodIndex;
    }

    @Override
    public int hashCode() {
        return 31 * uid.hashCode() + subPeriodIndex;
    }
}

package kd.ebg.receipt.business.receipt.entity;

/** Stand-in for the Kingdee EBG platform, written from the ADBC_DC plug-in's calls. The states of a receipt task that ADBC_DC's steps match. */
public enum TaskStatus {
    PROCESSING(1),
    DOWNLOADING(2);

    private final int id;

    TaskStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

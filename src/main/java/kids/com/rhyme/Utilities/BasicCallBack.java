package kids.com.rhyme.Utilities;

/**
 * Result of a background job: status is ActivitySwitchHelper.STATUS_SUCCESS or STATUS_FAIL.
 */
public interface BasicCallBack {
    void callBack(int status, Object data);
}

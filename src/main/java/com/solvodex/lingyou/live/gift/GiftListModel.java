/*
 * Gift list response: the BaseResponseModel result code and message plus the gifts in d.
 */
package com.solvodex.lingyou.live.gift;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftListModel extends BaseResponseModel implements Serializable {
    /**
     * Null when the response carries no d field.
     */
    private ArrayList<Gift> d;

    public ArrayList<Gift> getD() {
        return d;
    }
}

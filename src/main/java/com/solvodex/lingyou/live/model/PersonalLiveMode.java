/*
 * Response model wrapping a PersonalBean from the bean package as private payload d, reachable
 * only through getD and setD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.PersonalBean;
import com.solvodex.lingyou.live.http.BaseResponseModel;

public class PersonalLiveMode extends BaseResponseModel {

    private PersonalBean d;

    public PersonalBean getD() {
        return d;
    }

    public void setD(PersonalBean d) {
        this.d = d;
    }

}

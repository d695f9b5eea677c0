package com.solvodex.lingyou.bean;

import java.util.List;

public class SpecialityBean {
    private List<Spiciality> result;

    public List<Spiciality> getResult() {
        return result;
    }

    public void setResult(List<Spiciality> result) {
        this.result = result;
    }

    public static class Spiciality {
        private String spName;

        public String getSpName() {
            return spName;
        }

        public void setSpName(String spName) {
            this.spName = spName;
        }
    }
}

package com.mobile.bonrix.rechargexp.model;

import java.util.List;

/**
 * Pairs a category String with a list of ModelPlanSubDTH entries; the list getter and setter pass
 * the same reference through, with no copy.
 */
public class ModelPlanMainDTH {
    private String category;
    private List<ModelPlanSubDTH> plandetails;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ModelPlanSubDTH> getPlandetails() {
        return plandetails;
    }

    public void setPlandetails(List<ModelPlanSubDTH> plandetails) {
        this.plandetails = plandetails;
    }
}

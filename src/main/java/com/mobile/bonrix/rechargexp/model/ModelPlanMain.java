/*
 * Pairs a category String with a list of ModelPlanSub entries; the list getter and setter pass the
 * same reference through, with no copy.
 */
package com.mobile.bonrix.rechargexp.model;

import java.util.List;

public class ModelPlanMain {
    private String category;
    private List<ModelPlanSub> plandetails;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ModelPlanSub> getPlandetails() {
        return plandetails;
    }

    public void setPlandetails(List<ModelPlanSub> plandetails) {
        this.plandetails = plandetails;
    }
}

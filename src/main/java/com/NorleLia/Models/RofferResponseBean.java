/*
 * Carries a status string and a list of DescriptionBean entries, each pairing an offer text with a
 * price. The list stays null until setDescription is called.
 */
package com.NorleLia.Models;

import java.util.List;

public class RofferResponseBean {
    private String Status;
    private List<DescriptionBean> Description;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public List<DescriptionBean> getDescription() {
        return Description;
    }

    public void setDescription(List<DescriptionBean> description) {
        Description = description;
    }

    /**
     * Static nested, so entries are created without an outer instance. Price is text, so sorting
     * by price needs parsing first.
     */
    public static class DescriptionBean {

        private String Offer;
        private String Price;

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getOffer() {
            return Offer;
        }

        public void setOffer(String offer) {
            Offer = offer;
        }
    }
}

/*
 * Stand-in for the ad service's request parameters (the ad service itself is not rebuilt here).
 * It only carries the values, so the other stand-ins can log them.
 */
package com.adeco.adsdk.model;

public class AdParameters {

    private final String text;

    private AdParameters(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public static class Builder {

        private final StringBuilder text = new StringBuilder();

        private Builder with(String key, String value) {
            text.append(text.length() == 0 ? "" : ", ").append(key).append('=').append(value);
            return this;
        }

        public Builder setAppKey(String value) { return with("appKey", value); }

        public Builder setAffId(String value) { return with("affId", value); }

        public Builder setPlacementKey(String value) { return with("placementKey", value); }

        public Builder setPublisherId(String value) { return with("publisherId", value); }

        public Builder setMarket(String value) { return with("market", value); }

        public Builder setCampaign(String value) { return with("campaign", value); }

        public Builder setCreatedDate(String value) { return with("createdDate", value); }

        public AdParameters build() {
            return new AdParameters("{" + text + "}");
        }
    }
}

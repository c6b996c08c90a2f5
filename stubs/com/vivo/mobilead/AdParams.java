// Stand-in for the Vivo ad SDK: what every ad request names, its position id.
package com.vivo.mobilead;

public class AdParams {
    private final String positionId;

    protected AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}

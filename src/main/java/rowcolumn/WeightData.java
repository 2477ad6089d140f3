package rowcolumn;

/** The weight a row or column child asked for (0 = sized by its content). */
public final class WeightData {
    public final float weight;

    public WeightData(float weight) {
        this.weight = weight;
    }
}

/*
 * Holds one country's roaming rates as a list of operators, each with a name, a flag and a list of
 * rates of title, price and type. The getters return the public fields unchanged; boxed Longs stay
 * null when absent, so callers test them before unboxing.
 */
package tj.tcell.mytcell.presentation.roaming;

import java.util.List;

/** One country's roaming rates, grouped by operator. */
public class RoamingCountry {
    public List<Operator> operators;

    public List<Operator> getOperators() {
        return operators;
    }

    public static class Operator {
        public String name;
        /** 1 for the operators whose group opens expanded. */
        public Long system;
        public List<Rate> rates;

        public String getName() {
            return name;
        }

        public Long getSystem() {
            return system;
        }

        public List<Rate> getRates() {
            return rates;
        }
    }

    public static class Rate {
        public String title;
        public String price;
        /** Picks the row's icon, 1 to 5. */
        public Long type;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public Long getType() {
            return type;
        }
    }
}

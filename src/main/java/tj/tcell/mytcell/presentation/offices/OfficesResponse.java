/*
 * Holds a list of offices, each with latitude and longitude in degrees, a name, an address and a
 * description. The getters return the public fields unchanged, so a missing list stays null.
 */
package tj.tcell.mytcell.presentation.offices;

import java.util.List;

/** The operator's offices, each with its place on the map. */
public class OfficesResponse {
    public List<Office> offices;

    public List<Office> getOffices() {
        return offices;
    }

    public static class Office {
        /**
         * Plain doubles default to 0.0 when unset, which is a real point on the map rather than a
         * missing value.
         */
        public double latitude;
        public double longitude;
        public String name;
        public String address;
        public String description;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getDescription() {
            return description;
        }
    }
}

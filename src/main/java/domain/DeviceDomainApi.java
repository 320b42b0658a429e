package domain;

import java.util.List;

/**
 * The device-domain queries of the client: app types and the user's favourite app types.
 */
public interface DeviceDomainApi {

    int getAppType(String pkgName);

    FavoriteAppType queryFavoriteAppType();

    /**
     * App types the user uses most, most used first.
     */
    interface FavoriteAppType {
        List<Integer> getFavoriteAppTypes();
    }
}

/*
 * Pairs one BaseEntity config with a set of integer ids, and keeps both exactly as passed to the
 * constructor.
 */
package config.holder;

import entity.BaseEntity;

import java.util.Set;

class IdConfigHolder {

    private final Set<Integer> ids;

    private final BaseEntity config;

    public IdConfigHolder(BaseEntity config, Set<Integer> ids) {
        this.config = config;
        this.ids = ids;
    }

    public Set<Integer> getIds() {
        return ids;
    }

    public BaseEntity getConfig() {
        return config;
    }
}

// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.habbohotel.bots;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VisitorBot extends Bot {
    public VisitorBot(ResultSet set) throws SQLException {
        super(set);
    }

    public VisitorBot(Bot bot) {
        super(bot);
    }
}

-- The toto table that LotteryDAO writes and selectToto reads.
CREATE TABLE IF NOT EXISTS toto (
	id INT NOT NULL PRIMARY KEY,
	ddate DATETIME,
	d1 INT,
	d2 INT,
	d3 INT,
	d4 INT,
	d5 INT,
	d6 INT,
	d7 INT
);
